package com.dorsario.component.editText;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.dorsario.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPasswordViewTest {

    @Test
    public void typedKeysFillTheCellsAndReportChangesAndTheFullPassword() {
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.passwordLength, "4").build());
        final List<String> calls = new ArrayList<>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                calls.add(psw);
            }

            @Override
            public void onInputFinish(String psw) {
                calls.add("finish " + psw);
            }
        });
        EditText input = (EditText) view.getChildAt(0);

        input.append("12");
        assertEquals("●", ((TextView) view.getChildAt(2)).getText().toString());
        assertEquals("", ((TextView) view.getChildAt(3)).getText().toString());

        input.append("3456");
        assertEquals("1234", view.getPassWord());
        view.togglePasswordVisibility();
        assertEquals("4", ((TextView) view.getChildAt(4)).getText().toString());

        view.clearPassword();
        assertEquals("[12, 1234, finish 1234, ]", calls.toString());
        assertEquals("", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
