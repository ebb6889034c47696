/*
 * Shows a generic message dialog with a title, a description, an OK button and an optional cancel
 * button, and reports the choice to a DialogCallback. Callers set texts and callback with
 * setContent, setOkBtn and setCancelBtn before show. onCreateDialog binds the views and applies
 * the texts through setTextView, and onSaveInstanceState keeps the texts across recreation. Every
 * button dismisses the dialog; the OK and cancel buttons then call the callback when one is set,
 * while the close button calls none.
 */
package dev.unlock.billing.activity.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.inter.DialogCallback;

public class MsgDialogFragment extends DialogFragment implements View.OnClickListener {

    public String mTitle;
    public TextView mTitleTv;
    public TextView mDescTv;
    public TextView mOkBtnTv;
    public TextView mCancelBtnTv;
    public String mDesc;
    public String mCancelBtnTxt;
    public String mOkBtnTxt;
    public View mOkBtn;
    public View mCancelBtn;
    /**
     * May be null; the buttons then only dismiss.
     */
    public DialogCallback mDialogCallback;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A dialog that the system recreates gets its texts back. Its callback can't be kept, so
        // both buttons then only dismiss.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mDesc = savedInstanceState.getString("desc");
            mOkBtnTxt = savedInstanceState.getString("ok");
            mCancelBtnTxt = savedInstanceState.getString("cancel");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_msg, null);

        mOkBtn = view.findViewById(R.id.ok_btn);
        mOkBtn.setOnClickListener(this);

        mOkBtnTv = view.findViewById(R.id.ok_btn_tv);

        mCancelBtn = view.findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(this);

        mCancelBtnTv = view.findViewById(R.id.cancel_btn_txt);

        view.findViewById(R.id.close_get).setOnClickListener(this);

        mTitleTv = view.findViewById(R.id.title);
        mDescTv = view.findViewById(R.id.tv_desc);

        builder.setView(view);
        // Runs after every view is looked up, since setTextView fills them.
        setTextView();
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateDialog.
        outState.putString("title", mTitle);
        outState.putString("desc", mDesc);
        outState.putString("ok", mOkBtnTxt);
        outState.putString("cancel", mCancelBtnTxt);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only stores values; the views pick them up in setTextView, so this belongs before show.
     */
    public void setContent(String title, String content, DialogCallback be) {
        mTitle = title;
        mDesc = content;
        mDialogCallback = be;
    }

    public void setOkBtn(String okBtnTxt) {
        mOkBtnTxt = okBtnTxt;
    }

    public void setCancelBtn(String cancelBtnTxt) {
        mCancelBtnTxt = cancelBtnTxt;
    }

    public void setTextView() {

        if (mDescTv != null) {  //描述
            // An empty or null description hides its view, as an empty title does below.
            if (TextUtils.isEmpty(mDesc)) {
                mDescTv.setVisibility(View.GONE);
            } else {
                mDescTv.setVisibility(View.VISIBLE);
                mDescTv.setText(mDesc);
            }
        }

        if (mTitleTv != null) {  //标题
            if (TextUtils.isEmpty(mTitle)) {
                mTitleTv.setVisibility(View.GONE);
            } else {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(mTitle);
            }
        }

        // With no OK text the button keeps the text from its layout.
        if(mOkBtnTv != null && !TextUtils.isEmpty(mOkBtnTxt)) {
            mOkBtnTv.setText(mOkBtnTxt);
        }
        // The cancel button is made visible only when cancel text is set; otherwise it keeps its
        // layout visibility.
        if(mCancelBtnTv != null && !TextUtils.isEmpty(mCancelBtnTxt)) {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtnTv.setText(mCancelBtnTxt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing calls neither onOk nor onCancel, so a caller sees no choice; in the lottery
            // flow the lottery then stays open.
            case R.id.close_get:
                dismiss();
                break;

            case R.id.ok_btn:
                // The dialog is dismissed before the callback runs, so a callback that closes
                // another dialog does so after this one is gone.
                dismiss();
                if (mDialogCallback != null) {
                    mDialogCallback.onOk();
                }
                break;

            case R.id.cancel_btn:
                dismiss();
                if (mDialogCallback != null) {
                    mDialogCallback.onCancel();
                }
                break;
        }
    }
}
