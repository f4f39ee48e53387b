/*
 * Shows one finance offer passed in under the "mbean" extra: its introduction as the title, its
 * logo, and its process text rendered from HTML with clickable links. Two action images act on the
 * offer. One opens the offer's web address in a WebViewFragment titled with the introduction, and
 * the other asks for confirmation and then calls the offer's telephone number. Each action does
 * nothing when the offer or the field it needs is missing.
 */
package com.galvarel.carservice.finance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.finance.bean.FinanceBean;
import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.utils.StatusBarUtil;

public class FinanceDeatilActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleText;
    private TextView textView;
    private ImageView imageView;
      private FinanceBean mBean;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_deatil_fragment);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        // getExtras returns null when the activity starts without extras, so this line relies on
        // the bundle that FinanceCarActivity always attaches.
        mBean=getIntent().getExtras().getParcelable("mbean");
        imageView=(ImageView)findViewById(R.id.image_fin);
        textView=(TextView)findViewById(R.id.html_text);
        titleText=(TextView)findViewById(R.id.text_title) ;
       if(mBean!=null) {
           titleText.setText(mBean.getIntroduction());
           // The logo is requested at 800 by 300 pixels.
           Glide.with(this).load(mBean.getLogo()).override(800,300).into(imageView);
           // MxgsaTagHandler receives the HTML tags that Html.fromHtml does not handle itself;
           // LinkMovementMethod below makes links in the result respond to taps.
           textView.setText(Html.fromHtml(mBean.getProcess(), null, new MxgsaTagHandler(this)));
           textView.setClickable(true);
           textView.setMovementMethod(LinkMovementMethod.getInstance());

       }
        findViewById(R.id.banli_img).setOnClickListener(this);
        findViewById(R.id.call_img).setOnClickListener(this);
        findViewById(R.id.left_layout).setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.left_layout:
               finish();
               break;
           case  R.id.banli_img:
               // TextUtils.isEmpty treats both a null and an empty address as missing, so in
               // either case the button does nothing.
               if(mBean!=null&& !TextUtils.isEmpty(mBean.getUrladdress())){
                     WebViewFragment.launch_at(mBean.getUrladdress(),mBean.getIntroduction(),FinanceDeatilActivity.this,null);
               }
               break;

           case R.id.call_img:
               if(mBean!=null&&!TextUtils.isEmpty(mBean.getTelephone())) {
                   callPhone(mBean.getTelephone());

               }

               break;
           default:
               break;
       }
    }

    private void callPhone(final String tel) {
        final CommonDialog dialog = new CommonDialog(FinanceDeatilActivity.this);
        dialog.setTitle("拨号");
        dialog.setMessage("确认呼叫:" + tel);
        dialog.setOkBtn(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call at once, with no dialer screen in between; the
                // "tel:" prefix turns a number such as 12345 into the URI tel:12345.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    // Without CALL_PHONE, open the dialer with the number instead.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel)));
                }
            }
        });
        dialog.setCancelBtn(R.string.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
