/*
 * A one-field text editor screen, opened for a result inside a TitleBarFragmentActivity. Every
 * launch overload funnels into launchSet, which packs the initial text, description, input type
 * and length limit into arguments; onViewCreated reads them back onto the EditText and the
 * description view. The title bar's save button returns the trimmed text under EXTRA_CONTENT with
 * RESULT_OK. Back finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.galvarel.carservice.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.OnBackStackListener;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.utils.ActivityUtils;

public class SingleEditorFragment extends BaseFragment implements View.OnClickListener, OnBackStackListener {

    @SuppressWarnings("unused")
    public static final String EXTRA_CONTENT = "extra.content";

    /**
     * Carries the initial text that is put into the field, not a hint.
     */
    public static final String EXTRA_PLACE_HOLDER = "extra.placeholder";
    public static final String EXTRA_DESCRIPTION = "extra.desc";
    public static final String EXTRA_INPUT_TYPE = "extra.input";
    public static final String EXTRA_INPUT_LENGTH = "extra.length";

    private EditText mContent;

    public static void launch(String title, String extraContent,
                              Fragment fragment, int requestCode) {
        // The null matches the String description parameter, so this call resolves to the
        // title/content/description overload below.
        launch(title, extraContent, null, fragment, requestCode);
    }


    public static void launch(String title, int inputLength, String extraContent,
                              Fragment fragment, int requestCode) {
        launchSet(title, inputLength, extraContent, null, 0, fragment, requestCode);
    }

    @SuppressWarnings("unused")
    public static void launch(String title, String extraContent, int inputType,
                              Fragment fragment, int requestCode) {
        // inputLength -1 means no limit, since launchSet stores only positive lengths; inputType 0
        // likewise stores nothing and leaves the layout's own input type in place.
        launchSet(title, -1, extraContent, null, inputType, fragment, requestCode);
    }

    public static void launch(String title, String extraContent, String extraDescription,
                              Fragment fragment, int requestCode) {
        launchSet(title, -1, extraContent, extraDescription, 0, fragment, requestCode);
    }

    @SuppressWarnings("unused")
    public static void launch(String title, int inputLength, String extraContent, String extraDescription,
                              Fragment fragment, int requestCode) {
        launchSet(title, inputLength, extraContent, extraDescription, 0, fragment, requestCode);
    }

    @SuppressWarnings("unused")
    public static void launch(String title, String extraContent, String extraDescription, int inputType,
                              Fragment fragment, int requestCode) {
        launchSet(title, -1, extraContent, extraDescription, inputType, fragment, requestCode);
    }

    @SuppressWarnings("unused")
    public static void launch(String title, int inputLength, String extraContent, String extraDescription, int inputType,
                              Fragment fragment, int requestCode) {
        launchSet(title, inputLength, extraContent, extraDescription, inputType, fragment, requestCode);
    }

    // 仅在有额外参数时才创建 Bundle
    private static void launchSet(String title, int inputLength, String extraContent, String extraDescription, int inputType,
                                  Fragment fragment, int requestCode) {
        Bundle arguments = null;
        // For example, launch("Nickname", 20, "Tom", fragment, 7) yields a bundle with the
        // placeholder "Tom", length 20 and no input type. launch("Nickname", null, fragment, 7)
        // sends null arguments.
        if (extraContent != null || extraDescription != null || inputType != 0 || inputLength > 0) {
            arguments = new Bundle();
            if (extraContent != null)
                arguments.putString(EXTRA_PLACE_HOLDER, extraContent);
            if (extraDescription != null)
                arguments.putString(EXTRA_DESCRIPTION, extraDescription);
            if (inputType != 0)
                arguments.putInt(EXTRA_INPUT_TYPE, inputType);
            if (inputLength > 0)
                arguments.putInt(EXTRA_INPUT_LENGTH, inputLength);
        }

        // The fragment must be attached, since its activity builds the intent. Starting from the
        // fragment routes the result back to that fragment's onActivityResult with the given
        // requestCode.
        Intent intent = TitleBarFragmentActivity.createIntent(fragment.getActivity(),
                title, arguments, SingleEditorFragment.class);

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title bar's right button is the save action and is handled by onClick.
        getTitleBar().setRightBar(R.string.save, this);
        mContent = (EditText) view.findViewById(R.id.et_content);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String extraHolder = arguments.getString(EXTRA_PLACE_HOLDER, null);
            if (!TextUtils.isEmpty(extraHolder)) {
                mContent.setText(extraHolder);
                // Places the cursor after the initial text.
                mContent.setSelection(extraHolder.length());
            }

            String desc = arguments.getString(EXTRA_DESCRIPTION, null);
            // Any non-null description, even an empty one, makes the description view visible.
            if (desc != null) {
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(desc);
            }
            if (arguments.containsKey(EXTRA_INPUT_TYPE)) {
                mContent.setInputType(arguments.getInt(EXTRA_INPUT_TYPE));
            }
            if (arguments.containsKey(EXTRA_INPUT_LENGTH)) {
                // setFilters replaces any filters declared on the EditText. The initial text was
                // set before this filter, so a longer initial value is not cut, while later typing
                // is capped at the given length.
                mContent.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(arguments.getInt(EXTRA_INPUT_LENGTH))
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed first, so whitespace-only text counts as empty. It then shows a
        // toast built from the screen title instead of saving.
        String input = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ActivityUIHelper.toast(getString(R.string.common_empty_hint,getTitleBar().getTitle()), getActivity());
        } else {
            ActivityUtils.hideKeyBoard(getActivity());
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CONTENT, input);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackStack() {
        // Returns true to mark the back press as consumed after closing the screen.
        ActivityUtils.hideKeyBoard(getActivity());
        getActivity().finish();
        return true;
    }
}
