/*
 * Binds VipActivity's view fields from an inflated view and wires up click handling. Each required
 * lookup fails with its description text when the ID is missing. The three plan layouts and the
 * submit button all forward clicks through debouncing listeners to VipActivity.viewClick, which
 * branches on the view ID. The submit view only gets a listener and is not stored in a field.
 */
package com.pp.teappt.loginAndVip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.pp.teappt.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VipActivity_ViewBinding implements Unbinder {
    /**
     * Must run after the layout has been inflated into source, since every field and listener
     * comes from views found there. viewClick reads these fields, so they must all be set before a
     * click can arrive.
     */
    public VipActivity_ViewBinding(final VipActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view = Utils.findRequiredView(source, R.id.vipLayout1, "field 'vip1' and method 'viewClick'");
        target.vip1 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap on a plan or on submit forwards a single viewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
        target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
        target.originalPrice1 = Utils.findRequiredViewAsType(source, R.id.originalPrice1, "field 'originalPrice1'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.vipLayout2, "field 'vip2' and method 'viewClick'");
        target.vip2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
        target.originalPrice2 = Utils.findRequiredViewAsType(source, R.id.originalPrice2, "field 'originalPrice2'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.vipLayout3, "field 'vip3' and method 'viewClick'");
        target.vip3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
        target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
        target.originalPrice3 = Utils.findRequiredViewAsType(source, R.id.originalPrice3, "field 'originalPrice3'", TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
        target.vipDes = Utils.findRequiredViewAsType(source, R.id.vipDes, "field 'vipDes'", TextView.class);
        target.priceDesc2 = Utils.findRequiredViewAsType(source, R.id.priceDesc2, "field 'priceDesc2'", TextView.class);
        target.priceDesc3 = Utils.findRequiredViewAsType(source, R.id.priceDesc3, "field 'priceDesc3'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        // Bound only for its click; viewClick's submit branch is what starts the payment.
        View view4 = Utils.findRequiredView(source, R.id.submit, "method 'viewClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    /**
     * Leaves the bound fields and listeners in place; nothing is cleared here.
     */
    @Override
    public void unbind() {}
}
