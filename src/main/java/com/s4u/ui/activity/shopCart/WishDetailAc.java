/*
 * Shows one saved wish-list item, fetched from the server by the id in the launch intent, and lets
 * the user toggle a restock notice, add the item to the shopping cart, delete it, open its store
 * or share a link. initView binds the views and click handlers and sets up the Facebook share
 * callback. It then starts two independent requests: one for the share text and link, one for the
 * item detail. Every request follows the same steps: build a request bean with an empty sign,
 * serialize it with Gson, pass the JSON to SignUtil.getSignReportURL, store that result as the
 * sign, then send it through Retrofit bound to the activity's lifetime. The loaded item sits in
 * wishDetailEntity and the share payload in shareDetailEntity; the handlers that read either one
 * check it for null first.
 */
package com.s4u.ui.activity.shopCart;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartEdit;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.shoppingcart.RQWishDetailEntity;
import com.s4u.database.databean.user.RQShareDetailEntity;
import com.s4u.database.databean.user.ResponseShareDetailEntity;
import com.s4u.database.databean.wish.RequestWishAddCartEntity;
import com.s4u.database.databean.wish.WishDetailEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.StoreAc;
import com.s4u.ui.activity.adapter.ImageCommodityDetailAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.circleimage.CircleImageView;
import com.s4u.widget.dialog.ShareClick;
import com.s4u.widget.dialog.ShareDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every button on the screen and as the ShareClick listener of its
 * own share dialog, so the user's share choice comes back through onConfirm and onCancel.
 */
public class WishDetailAc extends BaseActivity implements View.OnClickListener, ShareClick {
    private LinearLayout ll_store;
    private CircleImageView iv_wish_store;
    private RatingBar wish_detail_rating_bar;
    private TextView tv_wish_detail_time;
    /**
     * In-app share picker whose chosen position is handled in onConfirm.
     */
    private ShareDialog dialog;
    /**
     * Facebook SDK share dialog; the fully qualified name keeps it apart from the app's own
     * ShareDialog imported above.
     */
    private com.facebook.share.widget.ShareDialog faceBookShareDialog;
    /**
     * Holds the Facebook share callback registered in initView.
     */
    private CallbackManager callbackManager;
    /**
     * Null until the getShareDetail response arrives; while it is null, picking a share target
     * does nothing except close the picker.
     */
    private ResponseShareDetailEntity shareDetailEntity;
    private ExpandableTextView expand_text_view;
    private Banner wish_detail_banner;

    private ImageButton ib_wish_detail_return;
    private ImageButton ib_commodity_remind, ib_commodity_add_shopping, ib_commodity_share, ib_commodity_delete;
    private TextView tv_discount_percentage, tv_commodity_brand, tv_wish_detail_name, tv_commodity_price, tv_commodity_original_price;

    /**
     * Null until the first detail response and replaced on every reload, so click handlers always
     * see the latest server state.
     */
    private WishDetailEntity wishDetailEntity;
    /**
     * Taken from the "shop_list_item_id" intent extra; a missing extra leaves it null, and Gson
     * leaves null fields out of the JSON by default.
     */
    private String shopListItemId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_wish_detail;
    }

    @Override
    protected void initView() {
        ll_store = findViewById(R.id.ll_store);
        iv_wish_store = findViewById(R.id.iv_wish_store);
        wish_detail_rating_bar = findViewById(R.id.wish_detail_rating_bar);
        tv_wish_detail_time = findViewById(R.id.tv_wish_detail_time);

        // The activity is passed both as the context and as the ShareClick listener, so the picker
        // reports back to this class.
        dialog = new ShareDialog(this, this, 0);
        expand_text_view = findViewById(R.id.expand_text_view);
        wish_detail_banner = findViewById(R.id.wish_detail_banner);

        ib_wish_detail_return = findViewById(R.id.ib_wish_detail_return);
        ib_commodity_remind = findViewById(R.id.ib_commodity_remind);
        ib_commodity_add_shopping = findViewById(R.id.ib_commodity_add_shopping);
        ib_commodity_share = findViewById(R.id.ib_commodity_share);
        ib_commodity_delete = findViewById(R.id.ib_commodity_delete);
        tv_discount_percentage = findViewById(R.id.tv_discount_percentage);
        tv_commodity_brand = findViewById(R.id.tv_commodity_brand);
        tv_wish_detail_name = findViewById(R.id.tv_wish_detail_name);
        tv_commodity_price = findViewById(R.id.tv_commodity_price);
        tv_commodity_original_price = findViewById(R.id.tv_commodity_original_price);

        ll_store.setOnClickListener(this);
        ib_wish_detail_return.setOnClickListener(this);
        ib_commodity_remind.setOnClickListener(this);
        ib_commodity_add_shopping.setOnClickListener(this);
        ib_commodity_share.setOnClickListener(this);
        ib_commodity_delete.setOnClickListener(this);

        // The registered callback only logs the outcome: a post id on success, a marker on cancel,
        // or the error message. The screen does not change in any of these cases.
        callbackManager = CallbackManager.Factory.create();
        faceBookShareDialog = new com.facebook.share.widget.ShareDialog(this);
        faceBookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtils.e(result.getPostId());

            }

            @Override
            public void onCancel() {
                LogUtils.e("onCancel");

            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e(error.getMessage());
            }
        });

        // The share payload and the item detail are requested one after the other without waiting,
        // so their responses can arrive in either order.
        getShareDetail();
        if (getIntent() != null) {
            shopListItemId = getIntent().getStringExtra("shop_list_item_id");
            getWishDetail(shopListItemId);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends an empty data bean and only stores the response; an error is ignored, and sharing then
     * stays unavailable because shareDetailEntity remains null.
     */
    private void getShareDetail() {
        showProgress("");
        RQShareDetailEntity rqShareDetailEntity = new RQShareDetailEntity();
        RQShareDetailEntity.DataBean dataBean = new RQShareDetailEntity.DataBean();
        rqShareDetailEntity.setData(dataBean);
        // The sign is set to an empty string before serialization so the signed JSON carries an
        // empty sign field. The computed value then overwrites it. If the encoding exception is
        // thrown, res still holds the unsigned JSON, and that JSON is stored as the sign.
        rqShareDetailEntity.setSign("");
        String res = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShareDetailEntity);
        try {
            res = SignUtil.getSignReportURL(res);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShareDetailEntity.setSign(res);
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response never touches released views.
        RetrofitApiFactory.createApi(TestApi.class)
                .getShareDetail(rqShareDetailEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseShareDetailEntity>() {

                               @Override
                               protected void onError(ApiException e) {

                               }

                               @Override
                               public void onNext(ResponseShareDetailEntity baseEntity) {
                                   shareDetailEntity = baseEntity;
                               }
                           }
                );
    }

    /**
     * Loads the item and fills every view from it; editShoppingCartCommodity also calls it after a
     * notice change, to refresh from the server.
     */
    private void getWishDetail(String shopListItemId) {
        showProgress("");
        RQWishDetailEntity rqWishDetailEntity = new RQWishDetailEntity();
        RQWishDetailEntity.DataBean dataBean = new RQWishDetailEntity.DataBean();
        dataBean.setShopListItemId(shopListItemId);
        rqWishDetailEntity.setData(dataBean);
        rqWishDetailEntity.setSign("");
        String res = new GsonBuilder().disableHtmlEscaping().create().toJson(rqWishDetailEntity);
        try {
            res = SignUtil.getSignReportURL(res);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqWishDetailEntity.setSign(res);
        RetrofitApiFactory.createApi(TestApi.class)
                .getWishDetail(rqWishDetailEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WishDetailEntity>() {
                               @Override
                               public void onNext(WishDetailEntity entity) {
                                   hideProgress();
                                   wishDetailEntity = entity;
                                   Glide.with(WishDetailAc.this).load(entity.getStoreBrandLogoAddress()).into(iv_wish_store);
                                   // Keeps only the text before the first space, so a value shaped
                                   // like "yyyy-MM-dd HH:mm:ss" shows just its date part; a value
                                   // without a space is shown whole.
                                   tv_wish_detail_time.setText("Collected time " +
                                           entity.getAddDatetime().split(" ", 2)[0]);
                                   wish_detail_rating_bar.setRating(entity.getProductStarLevel());
                                   tv_commodity_brand.setText(entity.getStoreBrandName());
                                   tv_wish_detail_name.setText(entity.getProductNickName());
                                   // Concatenating with an empty string hands setText text, so the
                                   // number is never taken as a resource id.
                                   tv_commodity_price.setText(entity.getDisCountPrice() + "");
                                   tv_commodity_original_price.setText(getResources().getString(R.string.commodity_price_symbol)
                                           + entity.getOriginalPrice());
                                   // The percentage is turned into a double, rounded to a whole
                                   // number by DecimalFormat "0" (half-even by default), then
                                   // prefixed with a minus sign. For example, 25.6 becomes "-26%"
                                   // and 12.5 becomes "-12%".
                                   tv_discount_percentage.setText("-" + Integer.parseInt(new DecimalFormat("0").
                                           format(Double.valueOf(entity.getDiscountPercentage()))) + "%");
                                   expand_text_view.setText(entity.getProductBrief());

                                   // Non-main pictures are preferred for the banner. With flags 1,
                                   // 0, 0 only the two flag-0 pictures are shown; only when every
                                   // picture is flagged main are all of them used.
                                   if (entity.getCommodityPicList() != null && !entity.getCommodityPicList().isEmpty()) {
                                       List<TbCommodityPicEntity> picEntities = new ArrayList<>();
                                       for (int i = 0; i < entity.getCommodityPicList().size(); i++) {
                                           if (entity.getCommodityPicList().get(i).getMainFlag() != 1) {
                                               picEntities.add(entity.getCommodityPicList().get(i));
                                           }
                                       }
                                       if (!picEntities.isEmpty()) {
                                           LogUtils.d("picEntities.." + picEntities.size());
                                       } else {//所有图片都是mainFlag是1 主图
                                           picEntities.addAll(entity.getCommodityPicList());
                                       }

                                       // Ten or more pictures show only the first 9. Nine or
                                       // fewer are all shown.
                                       if (picEntities.size() > 9) {
                                           wish_detail_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities.subList(0, 9)));
                                       } else {
                                           wish_detail_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities));
                                       }
                                   }
                                   // The indicator and its colours are set even when there are no
                                   // pictures and no adapter was attached.
                                   wish_detail_banner.setIndicator(new CircleIndicator(WishDetailAc.this));
                                   wish_detail_banner.setIndicatorSelectedColorRes(R.color.red_banner);
                                   wish_detail_banner.setIndicatorNormalColorRes(R.color.gray_banner);

                                   // A value of 1 means a notice is active and 2 means none,
                                   // matching the icons that editShoppingCartCommodity sets. Any
                                   // other value leaves the current icon unchanged.
                                   if (entity.getProductShelvesWarn() == 1) {
                                       ib_commodity_remind.setBackgroundResource(R.mipmap.wish_detail_remind_u);
                                   } else if (entity.getProductShelvesWarn() == 2) {
                                       ib_commodity_remind.setBackgroundResource(R.mipmap.wish_detail_remind_s);
                                   }
                               }

                               // On failure the views keep whatever they showed before and the
                               // server's message is toasted.
                               @Override
                               protected void onError(ApiException e) {
                                   hideProgress();
                                   ToastUtills.Shorts(e.getMessage());
                               }
                           }
                );
    }

    /**
     * Asks for confirmation before turning a notice on. Only OK sends warn value "1"; the cancel
     * listener is null, so Cancel just closes the popup. Touching outside the popup does not
     * dismiss it.
     */
    private void remind() {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asConfirm("Notice", getString(R.string.reminds_tips), "Cancel", "OK",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                editShoppingCartCommodity(wishDetailEntity.getShopListItemId() + "", "1");
                            }
                        }, null, false).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_wish_detail_return:
                finish();
                break;
            case R.id.ll_store:
                // The detail may still be loading; until it arrives, tapping the store row does
                // nothing.
                if (wishDetailEntity == null) {
                    break;
                }
                // Only commodity type 0 opens StoreAc, passing the store id and brand id; type 1
                // and any other value do nothing.
                if (wishDetailEntity.getCommodityType() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, StoreAc.class);
                    intent.putExtra(UIHelper.storeId, wishDetailEntity.getTbStore().getStoreId());
                    intent.putExtra("storeBrand", wishDetailEntity.getStoreBrandId());
                    startActivity(intent);
                } else if (wishDetailEntity.getCommodityType() == 1) {

                }
                break;
            case R.id.ib_commodity_remind:
                if (wishDetailEntity == null) {
                    break;
                }
                // When a notice is active (1), it is removed at once without confirmation. Value
                // 2, and any value not yet set, goes through the confirm popup, which adds one.
                if (wishDetailEntity.getProductShelvesWarn() == 1) {
                    editShoppingCartCommodity(wishDetailEntity.getShopListItemId() + "", "2");
                } else if (wishDetailEntity.getProductShelvesWarn() == 2) {
                    remind();
                } else {
                    remind();
                }
                break;
            case R.id.ib_commodity_add_shopping:
                if (wishDetailEntity != null) {
                    // The endpoint takes a list of ids, so the single item is wrapped in a
                    // one-element list.
                    List<String> shopListItemId = new ArrayList<>();
                    shopListItemId.add(String.valueOf(wishDetailEntity.getShopListItemId()));
                    addShoppingCart(shopListItemId);
                }
                break;
            case R.id.ib_commodity_share:
                // The picker opens even before shareDetailEntity has loaded; in that case
                // onConfirm only closes it again.
                dialog.show();
                break;
            case R.id.ib_commodity_delete:
                // Deletion always asks first. The null check sits inside the listener because the
                // listener runs later, when OK is pressed.
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .asConfirm(getString(R.string.confrim_delete),
                                getString(R.string.delete_tips),
                                getString(R.string.commom_cancel),
                                getString(R.string.commom_delete),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (wishDetailEntity != null) {
                                            List<String> shopListItemId = new ArrayList<>();
                                            shopListItemId.add(String.valueOf(wishDetailEntity.getShopListItemId()));
                                            removeShoppingCartCommodity(shopListItemId);
                                        }
                                    }
                                }, null, false).show();
                break;
        }
    }

    /**
     * Sends the new notice state, "1" to add or "2" to remove, together with the user id stored in
     * preferences.
     */
    private void editShoppingCartCommodity(String shopListItemId, String productShelvesWarn) {
        showProgress("");
        RQShoppingCartEdit rqShoppingCartEdit = new RQShoppingCartEdit();
        RQShoppingCartEdit.DataBean dataBean = new RQShoppingCartEdit.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setProductShelvesWarn(productShelvesWarn);
        rqShoppingCartEdit.setSign("");
        rqShoppingCartEdit.setData(dataBean);
        String res = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShoppingCartEdit);
        try {
            res = SignUtil.getSignReportURL(res);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartEdit.setSign(res);
        RetrofitApiFactory.createApi(TestApi.class)
                .editShoppingCartCommodity(rqShoppingCartEdit)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                               @Override
                               public void onNext(BaseEntity entity) {
                                   hideProgress();
                                   // The icon is updated right away from the value that was sent.
                                   // The getWishDetail call that follows sets it again from the
                                   // server's state and refreshes wishDetailEntity.
                                   switch (productShelvesWarn) {
                                       case "1"://添加通知
                                           ToastUtills.Shorts("Notice added successfully!");
                                           ib_commodity_remind.setBackgroundResource(R.mipmap.wish_detail_remind_u);
                                           break;
                                       case "2":
                                           ToastUtills.Shorts("Notice removed successfully!");
                                           ib_commodity_remind.setBackgroundResource(R.mipmap.wish_detail_remind_s);
                                           break;
                                   }
                                   getWishDetail(shopListItemId);
                               }

                               @Override
                               protected void onError(ApiException e) {
                                   hideProgress();
                                   ToastUtills.Shorts(e.getMessage());
                               }
                           }
                );
    }

    /**
     * Adds the listed wish items to the cart. The screen stays open afterwards, and an EventBus
     * event lets other screens that subscribe to it refresh.
     */
    private void addShoppingCart(List<String> shopListItemIds) {
        showProgress("");
        RequestWishAddCartEntity rqAddShoppingCartEntity = new RequestWishAddCartEntity();
        RequestWishAddCartEntity.DataBean dataBean = new RequestWishAddCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setShopListItemIds(shopListItemIds);
        dataBean.setUserName(PreferenceHelper.readString(this, "IgnoranceData", "UserName"));
        rqAddShoppingCartEntity.setSign("");
        rqAddShoppingCartEntity.setData(dataBean);
        String res = new GsonBuilder().disableHtmlEscaping().create().toJson(rqAddShoppingCartEntity);
        try {
            res = SignUtil.getSignReportURL(res);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqAddShoppingCartEntity.setSign(res);
        RetrofitApiFactory.createApi(TestApi.class)
                .addWishToCart(rqAddShoppingCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                               @Override
                               public void onNext(BaseEntity entity) {
                                   hideProgress();
                                   ToastUtills.Shorts("Added to Shopping List");
                                   EventBus.getDefault().post(new ShoppingCartEvent(1, 1));
                               }

                               @Override
                               protected void onError(ApiException e) {
                                   hideProgress();
                                   ToastUtills.Shorts(e.getMessage());
                               }
                           }
                );
    }

    /**
     * Deletes the item with delFlag "1" and, on success, closes this screen; on failure the screen
     * stays open with a toast.
     */
    private void removeShoppingCartCommodity(List<String> shopListItemId) {
        showProgress("");
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setDelFlag("1");
        rqShoppingCartRemove.setData(dataBean);
        rqShoppingCartRemove.setSign("");
        String res = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShoppingCartRemove);
        try {
            res = SignUtil.getSignReportURL(res);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(res);
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                               @Override
                               public void onNext(BaseEntity entity) {
                                   hideProgress();
                                   ToastUtills.Shorts("Deleted");
                                   finish();
                               }

                               @Override
                               protected void onError(ApiException e) {
                                   hideProgress();
                                   ToastUtills.Shorts(e.getMessage());
                               }
                           }
                );
    }

    /**
     * Positions 1, 2 and 3 share through Facebook, WhatsApp and Messenger. Each first checks that
     * the app's package is installed and that the share payload has loaded. Any other position
     * only closes the picker.
     */
    @Override
    public void onConfirm(int position) {
        if (position == 1) {
            if (checkAppInstalled("com.facebook.katana")) {
                if (shareDetailEntity != null) {
                    // The Facebook post uses the server's link and description, with a fixed
                    // title.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareDetailEntity.getConfigLink()))
                            .setContentDescription(shareDetailEntity.getConfigContent())
                            .setContentTitle("Share")
                            .build();
                    faceBookShareDialog.show(content);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Facebook is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (position == 2) {
            if (checkAppInstalled("com.whatsapp")) {
                if (shareDetailEntity != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    // Content and link are joined with no separator: content "Look " and link "L"
                    // give "Look L".
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.not_installed_whatsapp), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else if (position == 3) {
            if (checkAppInstalled("com.facebook.orca")) {
                //Facebook Messenger 应用已安装
                if (shareDetailEntity != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.facebook.orca");
                    // The launch is wrapped in a try because ActivityNotFoundException is thrown
                    // when the package has no activity for ACTION_SEND with text/plain; the catch
                    // shows a toast instead.
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        // Runs after every branch, so the picker closes whichever target was chosen and whether or
        // not the share started.
        dialog.dismiss();
    }

    /**
     * Cancelling the picker only closes it; nothing is shared.
     */
    @Override
    public void onCancel() {
        dialog.dismiss();
    }


}
