/*
 * Shows three VIP plans (permanent, yearly and monthly), loads their prices from the server and
 * pays for the chosen plan through WeChat Pay. initViews selects the permanent plan and calls
 * loadVipPrices, which fills vipGoods and the price views. viewClick changes productType, the
 * selection key that getSelectedPrice, startWechatPay and updateVip all read. A paid order goes to
 * updateVip, which reports it to the server with up to three delayed retries counted by
 * retryCount. onVipOpened then saves the resulting user and closes the screen with RESULT_OK.
 */
package com.pp.teappt.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pp.teappt.App;
import com.pp.teappt.R;
import com.pp.teappt.activty.PrivacyActivity;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.ad.AdConfig;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.manager.VipTypes;
import com.pp.teappt.download.DensityUtils;
import com.pp.teappt.loginAndVip.model.ApiModel;
import com.pp.teappt.loginAndVip.model.User;
import com.pp.teappt.loginAndVip.model.VipConfigModel;
import com.pp.teappt.loginAndVip.model.VipGoodsModel;
import com.pp.teappt.loginAndVip.wechatpay.WechatModel;
import com.pp.teappt.loginAndVip.wechatpay.WechatPayTools;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class VipActivity extends ContentActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.vipLayout1)
    View vip1;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.originalPrice1)
    TextView originalPrice1;

    @BindView(R.id.vipLayout2)
    View vip2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.originalPrice2)
    TextView originalPrice2;
    @BindView(R.id.priceDesc2)
    TextView priceDesc2;

    @BindView(R.id.vipLayout3)
    View vip3;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.originalPrice3)
    TextView originalPrice3;
    @BindView(R.id.priceDesc3)
    TextView priceDesc3;

    @BindView(R.id.payPrice)
    TextView payPrice;

    @BindView(R.id.vipDes)
    TextView vipDes;


    // Product name of the selected plan. It must equal a VipGoodsModel product name for
    // getSelectedPrice to find a price, and VipTypes.getVipType maps it to the type sent when
    // reporting the order.
    private String productType;
    // Plans as returned by the server. The list is only appended to, and the price views are
    // filled only when it holds exactly three entries.
    private final ArrayList<VipGoodsModel> vipGoods = new ArrayList<>();
    // Remaining retries for updateVip. startWechatPay resets it to 3 before each payment, so one
    // payment sends at most four update requests.
    private int retryCount = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.login_vipactivity;
    }

    // Runs before the price request can answer, so the payPrice label for the default plan is
    // filled later, in updatePriceViews.
    @Override
    protected void initViews() {
        topBar.setTitle("会员中心");

        vipDes.setText(getString(R.string.app_name) + "会员");


        // The top bar title is a QMUIQQFaceView held as the first child of the title container, so
        // it is cast directly in order to recolor it.
        QMUIQQFaceView textView = (QMUIQQFaceView) topBar.getTopBar().getTitleContainerView().getChildAt(0);
        textView.setTextColor(getResources().getColor(R.color.white));

        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);


        Button rightBtn = topBar.addRightTextButton("购买须知", R.id.topbar_right_btn);
        rightBtn.setTextColor(Color.parseColor("#FF8D1D"));

        rightBtn.setOnClickListener(this::onPrivacyClick);

        // Shows the nickname when it is set and non-empty, and otherwise falls back to the login
        // username.
        String nickName = ConfigManager.getInstance().getUser().getNickName();
        if (nickName != null && !nickName.isEmpty()) {
            username.setText(nickName);
        } else {
            username.setText(ConfigManager.getInstance().getUser().getUsername());
        }


        // Default plan. It matches the selected vip1 layout, so payPrice and getSelectedPrice
        // start on the permanent plan.
        productType = "永久会员";
        vip1.setSelected(true);

        originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        originalPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        loadVipPrices();

    }

    // Builds a trade number from the current millis, a random part and the channel string, joined
    // by underscores. The random part falls in 1000..9999: for example, Math.random() returning
    // 0.5 gives (4.5 + 1) * 1000 = 5500, producing the current millis, then _5500_, then the
    // channel.
    private String generateOrderNo() {
        int ran;
        ran = (int) ((Math.random() * 9 + 1) * 1000);
        return System.currentTimeMillis() + "_" + ran + "_" + getString(R.string.channel);
    }

    // Resolves the package name through PackageManager and returns null if the lookup throws.
    // startWechatPay passes the result into WechatModel.
    private String getAppPackageName() {
        try {
            PackageManager manager = App.getContext().getPackageManager();

            PackageInfo info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    // A plan click switches productType, the payPrice label and the selected and background state,
    // so exactly one layout is highlighted. The yearly and monthly layouts use check1, while the
    // permanent one uses check. Submit pays only for users who are not VIP, and only once the
    // selected plan has a price.
    @OnClick({R.id.vipLayout1, R.id.vipLayout2, R.id.vipLayout3, R.id.submit})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.vipLayout1:
                productType = "永久会员";
                payPrice.setText("支付" + price1.getText() + "开通永久会员");
                vip1.setSelected(true);
                vip2.setSelected(false);
                vip3.setSelected(false);
                vip1.setBackgroundResource(R.mipmap.login_vip_price_check);
                vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
                break;
            case R.id.vipLayout2:
                productType = "年度会员";
                payPrice.setText("支付" + price2.getText() + "开通年度会员");
                vip1.setSelected(false);
                vip2.setSelected(true);
                vip3.setSelected(false);
                vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip2.setBackgroundResource(R.mipmap.login_vip_price_check1);
                vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
                break;
            case R.id.vipLayout3:
                productType = "月度会员";
                payPrice.setText("支付" + price3.getText() + "开通月度会员");
                vip1.setSelected(false);
                vip2.setSelected(false);
                vip3.setSelected(true);
                vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip3.setBackgroundResource(R.mipmap.login_vip_price_check1);
                break;
            case R.id.submit:
                if (ConfigManager.getInstance().isVip()) {
                    showNormalTip(topBar, "您已经是会员了");
                    return;
                }
                // Uses the raw server price rather than the text of price1..3, because that text
                // carries a ¥ prefix that parseDouble would reject.
                String price = getSelectedPrice();
                // Math.round avoids truncation. For a price of "0.29", multiplying by 100 gives
                // 28.999999999999996 as a double, which a cast alone would turn into 28 fen
                // instead of 29.
                if (TextUtils.isEmpty(price)) {
                    showErrorTip(topBar, "会员数据加载失败");
                } else {
                    // 支付，金额换算成分
                    startWechatPay((int) Math.round(Double.parseDouble(price) * 100));
                }
                break;
        }
    }

    // Linear search by product name. It returns null when prices have not loaded or no entry
    // matches productType, and viewClick reports that as a load failure.
    private String getSelectedPrice() {
        for (int i = 0; i < vipGoods.size(); i++) {
            VipGoodsModel goodsModel = vipGoods.get(i);
            if (productType.equals(goodsModel.getProductName())) {
                return goodsModel.getProductPrice();
            }
        }
        return null;
    }

    // Posts the query with a key form field. Through RxLife.toMain, the reply is handled on the
    // main thread and bound to this activity's lifecycle. A 200 reply with exactly three goods
    // fills the price views. An empty list, a list of another size, or a network error opens the
    // retry dialog.
    private void loadVipPrices() {
        showLoading("请稍后...");
        RxHttpFormParam request = RxHttp.postForm("api/queryVipPriceByKey");
        request.add("key", "YOUR_WECHAT_APP_ID");

        request.asClass(VipConfigModel.class).to(RxLife.toMain(VipActivity.this)).subscribe(new DefaultObserver<VipConfigModel>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(VipConfigModel vipConfigModel) {
                if (vipConfigModel.getCode() == 200) {
                    List<VipGoodsModel> goodsModel = vipConfigModel.getObj();
                    if (!goodsModel.isEmpty()) {
                        vipGoods.addAll(goodsModel);

                        if (vipGoods.size() == 3) {
                            updatePriceViews();
                        } else {
                            showLoadError();
                        }

                    } else {
                        showLoadError();
                    }
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                showLoadError();
            }
        });
    }

    // The dialog cannot be cancelled, so the user must choose: exit closes the activity, and retry
    // calls loadVipPrices again.
    private void showLoadError() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("会员数据加载失败");
        builder.setCancelable(false);
        builder.addAction("退出", this::onExitConfirm);
        builder.addAction(0, "重试", 0, this::onRetryConfirm);
        builder.create(R.style.QMUI_Dialog).show();
    }

    private void onExitConfirm(QMUIDialog dialog, int i) {
        dialog.dismiss();

        finish();
    }

    private void onRetryConfirm(QMUIDialog dialog, int i) {
        dialog.dismiss();

        loadVipPrices();
    }

    // Maps each good to its slot by product name, so the server's order does not matter and
    // unknown names are ignored. The per-day text divides the price by 365 for the yearly plan and
    // by 30 for the monthly one; for example, a yearly price of 73 gives 73 / 365 = 0.2 per day.
    private void updatePriceViews() {
        for (int i = 0; i < vipGoods.size(); i++) {
            VipGoodsModel goods = vipGoods.get(i);
            switch (goods.getProductName()) {
                case "永久会员":
                    name1.setText(goods.getProductName());
                    price1.setText("¥" + goods.getProductPrice());
                    originalPrice1.setText("¥" + goods.getProductOriginalPrice());
                    break;
                case "年度会员":
                    name2.setText(goods.getProductName());
                    price2.setText("¥" + goods.getProductPrice());
                    originalPrice2.setText("¥" + goods.getProductOriginalPrice());
                    priceDesc2.setText(DensityUtils.divide(Double.parseDouble(goods.getProductPrice()), 365.0, 2) + "/天");
                    break;
                case "月度会员":
                    name3.setText(goods.getProductName());
                    price3.setText("¥" + goods.getProductPrice());
                    originalPrice3.setText("¥" + goods.getProductOriginalPrice());
                    priceDesc3.setText(DensityUtils.divide(Double.parseDouble(goods.getProductPrice()), 30.0, 2) + "/天");
                    break;
                default:
                    break;
            }
        }

        // Refreshes payPrice for the plan that is already selected, since initViews set
        // productType before any price text existed.
        switch (productType) {
            case "永久会员":
                payPrice.setText("支付" + price1.getText() + "开通永久会员");
                break;
            case "年度会员":
                payPrice.setText("支付" + price2.getText() + "开通年度会员");
                break;
            case "月度会员":
                payPrice.setText("支付" + price3.getText() + "开通月度会员");
                break;
            default:
                break;
        }


    }

    // Takes the fee in fen and builds the order description from the plan name and the app name,
    // then starts the unified order. Its callback reports a code and a message through
    // postPayResult.
    private void startWechatPay(int fee) {
        String outTradeNo = generateOrderNo();
        if (TextUtils.isEmpty(outTradeNo)) {
            finish();
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WechatModel wechatModel = null;
        switch (productType) {
            case "永久会员":
                wechatModel = new WechatModel(outTradeNo, String.valueOf(fee), name1.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
                break;
            case "年度会员":
                wechatModel = new WechatModel(outTradeNo, String.valueOf(fee), name2.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
                break;
            case "月度会员":
                wechatModel = new WechatModel(outTradeNo, String.valueOf(fee), name3.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
                break;
            default:
                break;
        }
        if (wechatModel == null) {
            finish();
            Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // retryCount is reset here so that each payment starts with a fresh three retries for
        // updateVip.
        showLoading("正在支付，请稍后...");
        retryCount = 3;


        WechatPayTools.wechatPayUnifyOrder(this, "YOUR_WECHAT_APP_ID", "YOUR_MCH_ID",
                "YOUR_API_KEY", wechatModel, (code, message) -> {
                    postPayResult(outTradeNo, code, message);
                });
    }

    // Moves the result onto the UI thread before any view is touched. runOnUiThread runs it
    // immediately when the caller is already on that thread.
    private void postPayResult(String outTradeNo, int code, String message) {
        runOnUiThread(() -> onPayResult(code, outTradeNo, message));
    }

    // Code 0 counts as paid and triggers the server update. Any other code ends the loading state
    // and shows the message.
    private void onPayResult(int code, String outTradeNo, String message) {
        if (code == 0) {
            updateVip(outTradeNo);
        } else {
            hideLoading();
            showErrorTip(topBar, message);
        }
    }


    // Reports the paid order with the stored username and password, the mapped VIP type and the
    // trade number. On a non-200 reply or an error, it retries after 1 s while retryCount is
    // positive. Once the retries run out, it still marks the stored user as VIP locally, records
    // the order, sets the open-failed flag and proceeds to onVipOpened.
    private void updateVip(String outTradeNo) {
        RxHttpFormParam request = RxHttp.postForm("api/updateVip");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", ConfigManager.getInstance().getUser().getUsername());
        request.add("psw", ConfigManager.getInstance().getUser().getPassword());
        request.add("vipType", VipTypes.getVipType(productType));
        request.add("orderNo", outTradeNo);

        request.asClass(ApiModel.class).to(RxLife.toMain(VipActivity.this)).subscribe(new DefaultObserver<ApiModel>() {

            // Both helpers re-enter updateVip with the same order number, so each retry sends an
            // identical request.
            private void retryOnError(String outTradeNo) {
                updateVip(outTradeNo);
            }

            private void retryOnResult(String outTradeNo) {
                updateVip(outTradeNo);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ApiModel userResponse) {
                hideLoading();
                User userData;
                if (userResponse.getCode() == 200) {
                    userData = userResponse.getObj();
                    // Copies the locally stored password onto the returned user, so the user that
                    // gets saved keeps it.
                    userData.setPassword(ConfigManager.getInstance().getUser().getPassword());
                } else {
                    if (retryCount > 0) {
                        // 重试
                        retryCount--;
                        // Posting through topBar runs the retry on the main thread after 1000 ms,
                        // so with three failures the four requests go out roughly 1 s apart.
                        topBar.postDelayed(() -> retryOnResult(outTradeNo), 1000);
                        return;
                    } else {
                        hideLoading();

                        userData = ConfigManager.getInstance().getUser();
                        userData.setIsVip(1);
                        userData.setVipType(VipTypes.getVipType(productType));
                        userData.setOrderNo(outTradeNo);
                        userData.setOpenVipFaild(true);
                    }
                }

                onVipOpened(userData);
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                if (retryCount > 0) {
                    // 重试
                    retryCount--;
                    topBar.postDelayed(() -> retryOnError(outTradeNo), 1000);
                } else {
                    // 重试无果
                    hideLoading();
                    User userData = ConfigManager.getInstance().getUser();
                    userData.setIsVip(1);
                    userData.setVipType(VipTypes.getVipType(productType));
                    userData.setOrderNo(outTradeNo);
                    userData.setOpenVipFaild(true);
                    onVipOpened(userData);
                }
            }
        });
    }

    // Persists the user, switches ads off through AdConfig.showAd, and returns RESULT_OK to the
    // caller before finishing.
    private void onVipOpened(User userData) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();

        ConfigManager.getInstance().saveUser(userData);

        AdConfig.showAd = false;
        setResult(RESULT_OK);
        finish();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPrivacyClick(View v) {
        PrivacyActivity.startPrivacy(this, 2);
    }


    // Declared after the methods but bound like the other fields. initViews fills it with the
    // nickname or the username.
    @BindView(R.id.username)
    TextView username;
}
