/*
 * Declares the app's HTTP API as a Retrofit interface whose methods each return an RxJava
 * Observable, so a request goes out only when a caller subscribes. Most methods post a JSON body
 * to one of a few relative paths under /api/v1: goods, store, operating, usersystem, imageServer
 * and filemanagement. Many methods share a path, so within this interface they differ only in the
 * request body type and the declared response type. Those calls receive their payload inside
 * BaseData<T>, with T chosen per method. The last block targets absolute Google URLs instead and
 * maps that JSON directly to entity types without BaseData.
 */
package com.s4u.ui.activity.test;

import com.s4u.database.ResponseFavoriteShopList;
import com.s4u.database.databean.AddressEntity;
import com.s4u.database.databean.AgreeAgreementEntity;
import com.s4u.database.databean.AgreementEntity;
import com.s4u.database.databean.BaseData;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.BaseResponse;
import com.s4u.database.databean.CollectBrandEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.GetTokenEntity;
import com.s4u.database.databean.GoogleMapLocationEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.NewVersionEntity;
import com.s4u.database.databean.RecommendedBusinessEntity;
import com.s4u.database.databean.RequestDeleteMessageBean;
import com.s4u.database.databean.RequestDragEntity;
import com.s4u.database.databean.RequestGetMessageDetailBean;
import com.s4u.database.databean.RequestIsRecommendedBusinessEntity;
import com.s4u.database.databean.RequestLocationEntity;
import com.s4u.database.databean.RequestMessageBean;
import com.s4u.database.databean.RequestMessageNumberBean;
import com.s4u.database.databean.RequestNewVersionEntity;
import com.s4u.database.databean.RequestQueryModifyShoppingCartEntity;
import com.s4u.database.databean.RequestReadMessageBean;
import com.s4u.database.databean.RequestStoreBrandBean;
import com.s4u.database.databean.ResponseBaseBean;
import com.s4u.database.databean.ResponseMessageEntity;
import com.s4u.database.databean.ShoppingCartEntity;
import com.s4u.database.databean.ThreeLoginEntity;
import com.s4u.database.databean.UnreadMessageEntity;
import com.s4u.database.databean.agreement.AgreementDetailEntity;
import com.s4u.database.databean.agreement.ChangeAgreementStatusEntity;
import com.s4u.database.databean.agreement.ViewAgreementEntity;
import com.s4u.database.databean.brand.BrandListEntity;
import com.s4u.database.databean.brand.RequestBrandDetailEntity;
import com.s4u.database.databean.brand.RequestBrandListEntity;
import com.s4u.database.databean.brand.RequestFollowBrandEntity;
import com.s4u.database.databean.brand.RequestFollowBrandStatusEntity;
import com.s4u.database.databean.card.CardBrandEntity;
import com.s4u.database.databean.card.CardBrandListEntity;
import com.s4u.database.databean.card.ChangeMemberCardInfoEntity;
import com.s4u.database.databean.card.ChangeMemberInfoEntity;
import com.s4u.database.databean.card.CouponEntity;
import com.s4u.database.databean.card.CouponListEntity;
import com.s4u.database.databean.card.DeleteMemberCardInfoEntity;
import com.s4u.database.databean.card.HotCardEntity;
import com.s4u.database.databean.card.HotCardListEntity;
import com.s4u.database.databean.card.MemberCardDetailEntity;
import com.s4u.database.databean.card.MineCardListEntity;
import com.s4u.database.databean.card.RequestAddCardEntity;
import com.s4u.database.databean.card.ViewMemberCardInfoEntity;
import com.s4u.database.databean.code.RequestSendCodeBean;
import com.s4u.database.databean.code.RequestValidationCodeBean;
import com.s4u.database.databean.commodity.ChannelEntity;
import com.s4u.database.databean.commodity.ClassificationEntity;
import com.s4u.database.databean.commodity.ClassificationListEntity;
import com.s4u.database.databean.commodity.CommodityEntity;
import com.s4u.database.databean.commodity.LabelPriorityEntity;
import com.s4u.database.databean.commodity.RPCClassifcationListBean;
import com.s4u.database.databean.commodity.RPCommodityFavoriteList;
import com.s4u.database.databean.commodity.RQCClassifcationListBean;
import com.s4u.database.databean.commodity.RQCommodityFavorite;
import com.s4u.database.databean.commodity.RQCommodityFavoriteList;
import com.s4u.database.databean.commodity.RQCommodityInfoBean;
import com.s4u.database.databean.commodity.RQCommodityInfoEntity;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.commodity.RequestChannelEntity;
import com.s4u.database.databean.commodity.RequestClassificationEntity;
import com.s4u.database.databean.commodity.RequestCommodityEntity;
import com.s4u.database.databean.commodity.RequestCommodityStatusEntity;
import com.s4u.database.databean.commodity.RequestFollowCommodityEntity;
import com.s4u.database.databean.commodity.RequestHighSpeedCommodityEntity;
import com.s4u.database.databean.commodity.RequestIsWishEntity;
import com.s4u.database.databean.commodity.RequestLabelPriorityEntity;
import com.s4u.database.databean.commodity.RequestRecommendCommodityEntity;
import com.s4u.database.databean.commodity.RequestSetChannelEntity;
import com.s4u.database.databean.commodity.RequestSortChannelEntity;
import com.s4u.database.databean.commodity.RequestStoreClassificationEntity;
import com.s4u.database.databean.commodity.ShelfStatusCommodityEntity;
import com.s4u.database.databean.commodity.StoreClassificationEntity;
import com.s4u.database.databean.commodity.WishStatusEntity;
import com.s4u.database.databean.file.RPFileBean;
import com.s4u.database.databean.home.RequestNoLikeBean;
import com.s4u.database.databean.hotword.RPHotWords;
import com.s4u.database.databean.hotword.RQHotWords;
import com.s4u.database.databean.label.BrandCommodityListEntity;
import com.s4u.database.databean.label.LabelCommodityListEntity;
import com.s4u.database.databean.label.LabelListEntity;
import com.s4u.database.databean.label.RequestFollowLabelEntity;
import com.s4u.database.databean.label.RequestLabelDetailEntity;
import com.s4u.database.databean.label.RequestLabelListEntity;
import com.s4u.database.databean.logregistered.RequestLogBean;
import com.s4u.database.databean.logregistered.RequestLogPushToken;
import com.s4u.database.databean.logregistered.RequestRegisteredBean;
import com.s4u.database.databean.logregistered.RequestThreeLoginEntity;
import com.s4u.database.databean.logregistered.ResponseLoginEntity;
import com.s4u.database.databean.map.RequestSearchStoreEntity;
import com.s4u.database.databean.map.SearchStoreMapEntity;
import com.s4u.database.databean.message.ColumnCommentEntity;
import com.s4u.database.databean.message.ColumnDetailEntity;
import com.s4u.database.databean.message.ColumnEntity;
import com.s4u.database.databean.message.ColumnListEntity;
import com.s4u.database.databean.message.RequestColumnDetailEntity;
import com.s4u.database.databean.message.RequestRecordingColumnEntity;
import com.s4u.database.databean.message.RequestSubscriptionMessageEntity;
import com.s4u.database.databean.message.ResponseColumnEntity;
import com.s4u.database.databean.shop.RPFavoriteShopList;
import com.s4u.database.databean.shop.RPShopInfoBean;
import com.s4u.database.databean.shop.RQFavoriteShopList;
import com.s4u.database.databean.shop.RQSearchShopList;
import com.s4u.database.databean.shop.RQShopCommodity;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.databean.shop.RQShopInfoBean;
import com.s4u.database.databean.shop.RuestSearchCommodityList;
import com.s4u.database.databean.shop.SearchShopEntity;
import com.s4u.database.databean.shop.ShopCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartContentAdd;
import com.s4u.database.databean.shoppingcart.RQShoppingCartEdit;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.shoppingcart.RQWishDetailEntity;
import com.s4u.database.databean.shoppingcart.RQWishListEntity;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.databean.user.RPUserInfoBean;
import com.s4u.database.databean.user.RQChangeUserInfoBean;
import com.s4u.database.databean.user.RQFeedBookBean;
import com.s4u.database.databean.user.RQModifyUserPassword;
import com.s4u.database.databean.user.RQResetUserPassword;
import com.s4u.database.databean.user.RQShareDetailEntity;
import com.s4u.database.databean.user.RQUploadUserInformationEntity;
import com.s4u.database.databean.user.RQUserInfoBean;
import com.s4u.database.databean.user.RQVerificationEmailBean;
import com.s4u.database.databean.user.RequestColumnEntity;
import com.s4u.database.databean.user.ResponseShareDetailEntity;
import com.s4u.database.databean.welcome.RPAdvertisingPage;
import com.s4u.database.databean.welcome.RQAdvertisingPage;
import com.s4u.database.databean.wish.RequestRemoveOffShelfEntity;
import com.s4u.database.databean.wish.RequestScoreShoppingCartEntity;
import com.s4u.database.databean.wish.RequestWishAddCartEntity;
import com.s4u.database.databean.wish.RequestWishRemoveCartEntity;
import com.s4u.database.databean.wish.RequestWishStoreEntity;
import com.s4u.database.databean.wish.WishDetailEntity;
import com.s4u.database.databean.wish.WishStoreBaseEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation of this interface at runtime from the annotations. Paths
 * beginning with a slash are resolved against the host of the base URL configured on the Retrofit
 * instance, which replaces any path in that base URL. Full https URLs are used as written. Each
 * returned Observable is cold: every subscription runs its own copy of the HTTP call, so
 * subscribing twice sends the request twice. Request beans are turned into the body by whatever
 * converter that instance registers, and the same converter parses the response into the generic
 * type named in the return type.
 */
public interface TestApi {

    //测试
    Observable<BaseResponse<List<BaseEntity>>> getKnowledgeHierarchyData();

    /*首页*/
    //获取版本信息
    @POST("/api/v1/operating")
    Observable<BaseData<NewVersionEntity>> getNewVersion(@Body RequestNewVersionEntity requestNewVersionEntity);

    //编辑购物车
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> editShoppingCartCommodity(@Body RQShoppingCartEdit rqShoppingCartEdit);

    //添加购物车内容
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> addShoppingCartContent(@Body RQShoppingCartContentAdd rqShoppingCartContentAdd);

    //添加购物车
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> addShoppingCart(@Body RQCommodityShoppingList rqCommodityShoppingList);

    //添加收藏商铺
    @POST("/api/v1/store")
    Observable<BaseData<BaseEntity>> collectCommodity(@Body RQShopFavorite rqShopFavorite);

    //收藏商铺
    @POST("/api/v1/store")
    Observable<BaseData<BaseEntity>> ShopFavorite(@Body RQShopFavorite rqShopFavorite);

    //添加收藏商品
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> CommodityFavorite(@Body RQCommodityFavorite rqCommodityFavorite);

    //取消收藏商品
    @POST("/api/v1/goods")
    Observable<BaseData<CommodityEntity>> cancelCollect(@Body RQCommodityFavorite rqCommodityFavorite);

    /*店铺详情*/
    //店铺详情
    @POST("/api/v1/store")
    Observable<BaseData<RPShopInfoBean>> getStoreDetail(@Body RQShopInfoBean rqShopInfoBean);

    /*用户TAB*/
    //删除购物车商品
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> removeShoppingCartCommodity(@Body RQShoppingCartRemove rqShoppingCartRemove);

    //购物车拖拽
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> dragShopping(@Body RequestDragEntity requestDragEntity);


    //购物车查询
    @POST("/api/v1/goods")
    Observable<BaseData<ShoppingCartEntity>> shoppingCartList(@Body RQShoppingCartInquire rqShoppingCartInquire);

    //编辑休闲度，绑定/变更会员卡发送邮箱验证码
    @POST("/api/v1/usersystem")
    Observable<BaseData<ResponseBaseBean>> verificationCode(@Body RequestValidationCodeBean requestValidationCodeBean);

    //真实购物车
    @POST("/api/v1/goods")
    Observable<BaseData<WishShoppingCartEntity>> getShoppingCartList(@Body RQShoppingCartInquire rqShoppingCartInquire);

    //心愿单购物车
    @POST("/api/v1/goods")
    Observable<BaseData<WishShoppingCartEntity>> getWishCartList(@Body RQShoppingCartInquire rqShoppingCartInquire);

    //页面打开，若服务器队列中存在未添加购物车的心愿单条记录，则弹框表示心愿单已添加至心愿列表
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> queryModifyRedDotStatusShoppingCart(@Body RequestQueryModifyShoppingCartEntity requestQueryModifyCartEntity);

    //获取我的会员卡列表
    @POST("/api/v1/operating")
    Observable<BaseData<CardBrandEntity>> getCardShopList(@Body MineCardListEntity mineCardListEntity);

    //获取我的优惠券列表
    @POST("/api/v1/operating")
    Observable<BaseData<CouponEntity>> getCouponList(@Body CouponListEntity requestCouponListEntity);

    //推荐店铺列表
    @POST("/api/v1/store")
    Observable<BaseData<List<RecommendedBusinessEntity>>> getRecommendedBusiness(@Body RequestIsRecommendedBusinessEntity requestIsRecommendedBusinessEntity);

    /*购物车*/
    //心愿单
    @POST("/api/v1/goods")
    Observable<BaseData<WishStoreBaseEntity>> getWish(@Body RequestWishStoreEntity requestWishStoreEntity);

    //查看条形码
    @POST("/api/v1/operating")
    Observable<BaseData<List<HotCardEntity>>> viewCardShopList(@Body HotCardListEntity hotCardListEntity);

    //获取地图标点店铺
    @POST("/api/v1/store")
    Observable<BaseData<SearchStoreMapEntity>> searchStore(@Body RequestSearchStoreEntity requestSearchStoreEntity);

    //查询会员卡信息
    @POST("/api/v1/operating")
    Observable<BaseData<MemberCardDetailEntity>> viewMemberCardDetail(@Body ViewMemberCardInfoEntity viewMemberCardInfoEntity);

    //删除会员卡
    @POST("/api/v1/operating")
    Observable<BaseData<BaseEntity>> deleteMemberCard(@Body DeleteMemberCardInfoEntity deleteMemberCardInfoBean);

    //商铺商品列表
    @POST("/api/v1/goods")
    Observable<BaseData<ShopCommodityEntity>> getStoreCommodity(@Body RQShopCommodity requestShopCommodity);

    //心愿单详情
    @POST("/api/v1/goods")
    Observable<BaseData<WishDetailEntity>> getWishDetail(@Body RQWishDetailEntity wishDetailEntity);

    //上传定位，获取用户距离店铺距离
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> uploadUserBehaviorInformation(@Body RQUploadUserInformationEntity requestUploadUserInformationEntity);

    //会员修改
    @POST("/api/v1/operating")
    Observable<BaseData<BaseEntity>> changeMemberCardInfo(@Body ChangeMemberCardInfoEntity changeMemberCardInfo);

    //修改真实会员信息
    @POST("/api/v1/operating")
    Observable<BaseData<BaseEntity>> changeMemberInfo(@Body ChangeMemberInfoEntity changeMemberInfoEntity);

    //获取心愿单列表
    @POST("/api/v1/goods")
    Observable<BaseData<WishShoppingCartEntity>> getWishList(@Body RQWishListEntity requestWishListEntity);

    /* 会员 */
    //获取会员列表
    @POST("/api/v1/operating")
    Observable<BaseData<CardBrandEntity>> getCardBrandList(@Body CardBrandListEntity requestCardBrandEntity);

    /**
     * This is the only call on the imageServer path. The RQAdvertisingPage body goes out as JSON,
     * and the data inside BaseData is typed as a List, so subscribers iterate over
     * RPAdvertisingPage items rather than read one object. Changing the declared type to a single
     * item would require matching changes in every subscriber.
     */
    @POST("/api/v1/imageServer")
    Observable<BaseData<List<RPAdvertisingPage>>> getGuide(@Body RQAdvertisingPage rqAdvertisingPage);

    /**
     * 文件操作
     */
    @Multipart
    @POST("/api/v1/filemanagement/uploadfile")
    Observable<BaseData<RPFileBean>> fileUpload(@Part MultipartBody.Part file);

    /**
     * 用户
     */

    //获取用户信息
    @POST("/api/v1/usersystem")
    Observable<BaseData<RPUserInfoBean>> getPersonDetail(@Body RQUserInfoBean pqUserInfoBean);

    //推送
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> push(@Body RequestLogPushToken requestLogPushToken);

    //获取验证码
    @POST("/api/v1/usersystem")
    Observable<BaseData<ResponseBaseBean>> getCode(@Body RequestSendCodeBean requestSendCodeBean);

    //注册
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> register(@Body RequestRegisteredBean rqBean);

    //登录
    @POST("/api/v1/usersystem")
    Observable<BaseData<ResponseLoginEntity>> login(@Body RequestLogBean requestLogBean);

    //修改用户信息
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> modifyUserInfo(@Body RQChangeUserInfoBean rqChangeUserInfoBean);

    //修改密码
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> updatePassWord(@Body RQModifyUserPassword rqModifyUserPassword);

    //重置密码
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> resetUserPassword(@Body RQResetUserPassword rqResetUserPassword);

    //意见反馈
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> setFeedBack(@Body RQFeedBookBean rqFeedBookBean);

    //用户首页不感兴趣
    @POST("/api/v1/usersystem")
    Observable<BaseData<CommodityEntity>> noLike(@Body RequestNoLikeBean rqNoLikeBean);

    //阅读过后
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> readMessage(@Body RequestReadMessageBean requestDeleteMessageBean);

    //三方登录
    @POST("/api/v1/usersystem")
    Observable<BaseData<ThreeLoginEntity>> threeLogin(@Body RequestThreeLoginEntity rqLogBean);

    //设置感兴趣
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> setInterest(@Body RequestSetChannelEntity requestSetChannelEntity);

    //邮箱验证
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> emailVerification(@Body RQVerificationEmailBean rqVerificationEmailBean);

    //删除
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> deleteMessage(@Body RequestDeleteMessageBean requestDeleteMessageBean);

    //获取消息
    @POST("/api/v1/usersystem")
    Observable<BaseData<ResponseMessageEntity>> getMessage(@Body RequestMessageBean rqMessageBean);

    //获取分享详情
    @POST("/api/v1/usersystem")
    Observable<BaseData<ResponseShareDetailEntity>> getShareDetail(@Body RQShareDetailEntity requestShareDetailEntity);

    //获取消息详情
    @POST("/api/v1/usersystem")
    Observable<BaseData<MessageDetailEntity>> getMessageDetail(@Body RequestGetMessageDetailBean rqMessageNumberBean);

    //获取未读消息数
    @POST("/api/v1/usersystem")
    Observable<BaseData<UnreadMessageEntity>> getMessageNumber(@Body RequestMessageNumberBean rqMessageNumberBean);

    //订阅的消息
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> subscriptionMessage(@Body RequestSubscriptionMessageEntity requestSubscriptionMessageEntity);

    //提醒
    @POST("/api/v1/usersystem")
    Observable<BaseData<BaseEntity>> setReminder(@Body RequestColumnEntity requestColumnEntity);

    //协议列表
    @POST("/api/v1/usersystem")
    Observable<BaseData<List<AgreementDetailEntity>>> checkAgreementUpdated(@Body AgreementEntity agreementEntity);

    //查看协议内容
    @POST("/api/v1/usersystem")
    Observable<BaseData<List<AgreementDetailEntity>>> viewAgreementContent(@Body ViewAgreementEntity viewAgreementEntity);

    //更改协议内容/该版本 接受/未接受 状态
    @POST("/api/v1/usersystem")
    Observable<BaseData<NewVersionEntity>> changeAgreementContentStatus(@Body ChangeAgreementStatusEntity changeAgreementStatusEntity);

    //协议接受
    @POST("/api/v1/usersystem")
    Observable<BaseData<NewVersionEntity>> agreeAgreement(@Body AgreeAgreementEntity agreeAgreementEntity);

    //专栏详情
    @POST("/api/v1/operating")
    Observable<BaseData<ColumnEntity>> setColumnDetail(@Body ColumnDetailEntity columnDetailEntity);

    /**
     * Posts a ColumnListEntity to the operating path. Its reply is typed as ResponseColumnEntity,
     * the same type columnDetail below declares, so both calls are parsed into one class. A field
     * change in that class affects the results of both calls.
     */
    @POST("/api/v1/operating")
    Observable<BaseData<ResponseColumnEntity>> columnList(@Body ColumnListEntity columnListEntity);

    /**
     * Shares the operating path and the ResponseColumnEntity reply type with columnList, so only
     * the RequestColumnDetailEntity body tells the two requests apart. setColumnDetail posts a
     * different body (ColumnDetailEntity) to the same path and expects ColumnEntity, so the two
     * detail calls are not interchangeable.
     */
    @POST("/api/v1/operating")
    Observable<BaseData<ResponseColumnEntity>> columnDetail(@Body RequestColumnDetailEntity requestColumnDetailEntity);

    /**
     * Sends a RequestRecordingColumnEntity as JSON to the operating path. The reply is typed as
     * BaseData<BaseEntity>, the same shape as deleteMemberCard, changeMemberInfo and the other
     * update-style calls here. Any result a subscriber reads therefore comes through that shared
     * BaseEntity type rather than a column type.
     */
    @POST("/api/v1/operating")
    Observable<BaseData<BaseEntity>> uploadRecording(@Body RequestRecordingColumnEntity requestRecordingColumnEntity);

    /**
     * Posts a ColumnCommentEntity to the operating path and, like uploadRecording, is parsed as
     * BaseData<BaseEntity>. ColumnCommentEntity comes from the message package, as do the other
     * column request and response types used here. The exception is RequestColumnEntity, which
     * setReminder takes from the user package.
     */
    @POST("/api/v1/operating")
    Observable<BaseData<BaseEntity>> columnComment(@Body ColumnCommentEntity columnCommentEntity);

    /**
     * 热门词汇
     */

    @POST("/api/v1/operating")
    Observable<BaseData<RPHotWords>> getHotWords(@Body RQHotWords rqHotWords);

    /**
     * Posts a RequestClassificationEntity to the operating path and parses a single
     * ClassificationEntity. It is separate from getClassification, which goes to the goods path
     * with RQCClassifcationListBean and returns ClassificationListEntity. It is also separate from
     * storeClassificationChannel, which uses goods and returns a List of
     * StoreClassificationEntity. Picking the wrong method changes both the target path and the
     * parsed type.
     */
    @POST("/api/v1/operating")
    Observable<BaseData<ClassificationEntity>> classificationChannel(@Body RequestClassificationEntity requestClassificationEntity);

    //频道排序
    @POST("/api/v1/operating")
    Observable<BaseData<BaseEntity>> sortChannel(@Body RequestSortChannelEntity requestSortChannelEntity);

    /**
     * 获取商品标签  列表
     */
    @POST("/api/v1/goods")
    Observable<BaseData<ClassificationListEntity>> getClassification(@Body RQCClassifcationListBean rpcClassifcationListBean);

/**
 * 搜索商品
 */

    @POST("/api/v1/goods")
    Observable<BaseData<RPCClassifcationListBean>> searchCommodityList(@Body RuestSearchCommodityList ruestSearchCommodityList);

    /**
     * 收藏的商品列表
     */
    @POST("/api/v1/goods")
    Observable<BaseData<RPCommodityFavoriteList>> collectCommodityList(@Body RQCommodityFavoriteList rqCommodityFavoriteList);

    /*最新商品*/
    @POST("/api/v1/goods")
    Observable<BaseData<List<CommodityDetailEntity>>> getNewCommodity(@Body RQCommodityInfoEntity rqCommodityInfoEntity);

    /**
     * Posts an RQCommodityInfoBean to the goods path and expects the data as a List of
     * CommodityDetailEntity. getNewCommodity and recommendCommodity declare the same list type
     * with different bodies, so a subscriber written for one of these lists can consume the
     * others. The near-identical names RQCommodityInfoBean and RQCommodityInfoEntity belong to
     * different calls and are not interchangeable.
     */
    @POST("/api/v1/goods")
    Observable<BaseData<List<CommodityDetailEntity>>> getCommodity(@Body RQCommodityInfoBean rqCommodityInfoBean);

    /**
     * 首页TAB
     */
    @POST("/api/v1/operating")
    Observable<BaseData<ChannelEntity>> homeInterest(@Body RequestChannelEntity requestChannelEntity);

    /**
     * 商品上下架
     */
    @POST("/api/v1/goods")
    Observable<BaseData<List<ShelfStatusCommodityEntity>>> getCommodityStatus(@Body RequestCommodityStatusEntity requestCommodityStatusEntity);

    /**
     * 店铺下品牌收藏
     */
    @POST("/api/v1/store")
    Observable<BaseData<CollectBrandEntity>> storeBrand(@Body RequestStoreBrandBean requestStoreBrandBean);

    /**
     * 收藏品牌图测关注品牌
     */
    @POST("/api/v1/store")
    Observable<BaseData<ResponseFavoriteShopList>> followBrand(@Body RQFavoriteShopList favoriteShopList);

    /**
     * Uses the same RQFavoriteShopList body and the same store path as followBrand above, yet
     * parses the reply as RPFavoriteShopList instead of ResponseFavoriteShopList. Nothing in these
     * two declarations tells the requests apart except the values the caller sets in the body. The
     * method chosen only decides which class the reply is parsed into.
     */
    @POST("/api/v1/store")
    Observable<BaseData<RPFavoriteShopList>> favoriteShopList(@Body RQFavoriteShopList favoriteShopList);

    /*店铺搜索*/
    @POST("/api/v1/store")
    Observable<BaseData<List<SearchShopEntity>>> searchShopList(@Body RQSearchShopList rqSearchBrandList);

    /**
     * 品牌列表
     */
    @POST("/api/v1/store")
    Observable<BaseData<BrandListEntity>> getBrandList(@Body RequestBrandListEntity requestBrandEntity);

    /**
     * 品牌详情
     */
    @POST("/api/v1/goods")
    Observable<BaseData<BrandCommodityListEntity>> getBrandDetail(@Body RequestBrandDetailEntity requestBrandDetailEntity);


    /*-----------------------基础商品部分--------------------*/
    //标签列表
    @POST("/api/v1/goods")
    Observable<BaseData<LabelListEntity>> getLabelList(@Body RequestLabelListEntity requestLabelListEntity);

    //标签详情
    @POST("/api/v1/goods")
    Observable<BaseData<LabelCommodityListEntity>> getLabelDetail(@Body RequestLabelDetailEntity requestLabelDetailEntity);

    //优先级设置
    @POST("/api/v1/operating")
    Observable<BaseData<LabelPriorityEntity>> setLabelPriority(@Body RequestLabelPriorityEntity requestLabelPriorityEntity);

    //关注品牌
    @POST("/api/v1/store")
    Observable<BaseData<BaseEntity>> followBrandDetail(@Body RequestFollowBrandEntity requestFollowBrandEntity);

    //关注标签
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> followLabelDetail(@Body RequestFollowLabelEntity requestFollowLabelEntity);

    //兴趣
    @POST("/api/v1/goods")
    Observable<BaseData<ClassificationListEntity>> getFollowCommodity(@Body RequestFollowCommodityEntity requestFollowCommodityEntity);

    //分类
    @POST("/api/v1/goods")
    Observable<BaseData<List<StoreClassificationEntity>>> storeClassificationChannel(@Body RequestStoreClassificationEntity requestStoreClassificationEntity);

    //推荐
    @POST("/api/v1/goods")
    Observable<BaseData<CommodityEntity>>  getHomeCommodity(@Body RequestCommodityEntity requestHomeCommodityEntity);

    //高速
    @POST("/api/v1/goods")
    Observable<BaseData<CommodityEntity>>  getHighSpeedHomeCommodity(@Body RequestHighSpeedCommodityEntity requestHighSpeedCommodityEntity);

    //推荐商品
    @POST("/api/v1/goods")
    Observable<BaseData<CommodityEntity>> getCommendGoods(@Body RequestCommodityEntity requestCommodityEntity);

    //推荐商品列表
    @POST("/api/v1/goods")
    Observable<BaseData<List<CommodityDetailEntity>>> recommendCommodity(@Body RequestRecommendCommodityEntity requestRecommendCommodityEntity);

    //判断店铺旁的商品是否已收藏
    @POST("/api/v1/goods")
    Observable<BaseData<WishStatusEntity>> isWish(@Body RequestIsWishEntity requestIsWishEntity);

    //添加心愿单
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> addWishToCart(@Body RequestWishAddCartEntity wishToCartEntity);

    //已拒绝/已失效原因
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> removeWishToCart(@Body RequestWishRemoveCartEntity requestWishRemoveCartEntity);

    //修改购物车评分
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> scoreShoppingCart(@Body RequestScoreShoppingCartEntity requestScoreShoppingCartEntity);

    //删除已下架/已过期的商品
    @POST("/api/v1/goods")
    Observable<BaseData<BaseEntity>> removeExpiredGoods(@Body RequestRemoveOffShelfEntity requestRemoveOffShelfEntity);

    //推荐店铺取消关注
    @POST("/api/v1/store")
    Observable<BaseData<BaseEntity>> isFollowBrandStatus(@Body RequestFollowBrandStatusEntity requestFollowBrandStatusEntity);

    /**
     * Issues a GET to the full Google Geocoding URL, which Retrofit uses as written instead of
     * resolving it against the base URL. Each HashMap entry becomes one query parameter: a map
     * holding a=1 and b=2 yields a URL ending in ?a=1&b=2, in the map's iteration order. Retrofit
     * rejects a null map, key or value with an IllegalArgumentException before sending. The JSON
     * reply is parsed straight into AddressEntity with no BaseData wrapper, so callers read the
     * outcome from that type rather than from the app's usual response envelope.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<AddressEntity> getAddress(@QueryMap HashMap<String, String> stringString);

    @FormUrlEncoded
    @POST("https://oauth2.googleapis.com/token")
    Observable<GetTokenEntity> getGoogleAccToken(@Field("client_id") String clientId,
                                                 @Field("client_secret") String clientSecret,
                                                 @Field("code") String code,
                                                 @Field("redirect_uri") String redirectUri,
                                                 @Field("grant_type") String grantType);

    /**
     * Posts a RequestLocationEntity as JSON to Google's geolocation endpoint. The key query
     * parameter is fixed inside the annotation string, so every call sends that same value and it
     * cannot be set per request; changing it means editing this annotation. The reply is parsed
     * straight into GoogleMapLocationEntity, again with no BaseData wrapper.
     */
    @POST("https://www.googleapis.com/geolocation/v1/geolocate?key=YOUR_API_KEY")
    Observable<GoogleMapLocationEntity> getLocation(@Body RequestLocationEntity requestLocationEntity);

    /**
     * Uses the same absolute geocoding URL, GET method, HashMap query parameters and AddressEntity
     * reply as getAddress, so the two declarations behave identically. Only the entries a caller
     * puts in the map decide what Google is asked. The same Retrofit rule applies: a null map, key
     * or value throws before any request is made.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<AddressEntity> formAddressGetLat(@QueryMap HashMap<String, String> stringString);

    //添加会员卡
    @POST("/api/v1/operating")
    Observable<BaseData<BaseEntity>> addNewCardBrand(@Body RequestAddCardEntity requestAddCardEntity);


}
