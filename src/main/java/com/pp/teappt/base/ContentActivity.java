/*
 * Base of the screens: onCreate() sets the layout from getLayoutId(), binds views with ButterKnife
 * and only then calls initViews(), so bound views are ready there. The activity registers with the
 * QMUI skin manager from onStart() to onStop(), and holds at most one loading dialog plus
 * short-lived tip dialogs.
 */
package com.pp.teappt.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: the layout from getLayoutId(), ButterKnife binding, then initViews().
 */
public abstract class ContentActivity extends AppCompatActivity {

    protected Context mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout so initViews() can use it.
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // QMUI tints its top bar icons only for a registered activity.
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters here to pair with the registration in onStart.
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }

    public void showLoading(String message) {
        // Dismisses any earlier loading dialog first, so repeated calls never stack loading
        // dialogs.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog is showing; the field is cleared so a second call does
        // nothing either.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showNormalTip(View anchor, String message) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }

    public void showErrorTip(View anchor, String message) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    private void showTip(View anchor, int iconType, String message) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(message).create();
        tip.show();
        // Dismissed after 1500 ms through the anchor's message queue.
        anchor.postDelayed(tip::dismiss, 1500);
    }
}
