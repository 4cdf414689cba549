/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation at runtime.
 * Each method returns an RxJava Observable that performs the call when subscribed. Most methods
 * POST a request bean as the JSON body to one of a few shared relative paths (/goods, /store,
 * /usersystem, /operating, /imageServer) and get back a BaseData wrapper around the payload type.
 * A few differ: two GET methods pass a HashMap as query parameters, some calls use absolute URLs
 * to external map services, and a multipart upload sends a single file part.
 */
package com.s4u.ui.activity.test;

import com.s4u.database.ResponseFavoriteShopList;
import com.s4u.database.databean.AddressEntity;
import com.s4u.database.databean.BaseData;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.BaseResponse;
import com.s4u.database.databean.CollectBrandEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.GoogleMapLocationEntity;
import com.s4u.database.databean.RequestDragEntity;
import com.s4u.database.databean.RequestLocationEntity;
import com.s4u.database.databean.RequestMessageBean;
import com.s4u.database.databean.RequestMessageNumberBean;
import com.s4u.database.databean.RequestReadMessageBean;
import com.s4u.database.databean.RequestStoreBrandBean;
import com.s4u.database.databean.ResponseBaseBean;
import com.s4u.database.databean.ResponseMessageEntity;
import com.s4u.database.databean.ShoppingCartEntity;
import com.s4u.database.databean.code.RequestSendCodeBean;
import com.s4u.database.databean.commodity.ChannelEntity;
import com.s4u.database.databean.commodity.ClassificationEntity;
import com.s4u.database.databean.commodity.ClassificationListEntity;
import com.s4u.database.databean.commodity.CommodityEntity;
import com.s4u.database.databean.commodity.RPCClassifcationListBean;
import com.s4u.database.databean.commodity.RPCommodityFavoriteList;
import com.s4u.database.databean.commodity.RQCClassifcationListBean;
import com.s4u.database.databean.commodity.RQCommodityFavorite;
import com.s4u.database.databean.commodity.RQCommodityFavoriteList;
import com.s4u.database.databean.commodity.RQCommodityInfoBean;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.commodity.RecommendCommodityEntity;
import com.s4u.database.databean.commodity.RequestChannelEntity;
import com.s4u.database.databean.commodity.RequestClassificationEntity;
import com.s4u.database.databean.commodity.RequestCommodityEntity;
import com.s4u.database.databean.commodity.RequestCommodityStatusEntity;
import com.s4u.database.databean.commodity.RequestFollowCommodityEntity;
import com.s4u.database.databean.commodity.RequestRecommendCommodityEntity;
import com.s4u.database.databean.commodity.RequestSetChannelEntity;
import com.s4u.database.databean.commodity.ShelfStatusCommodityEntity;
import com.s4u.database.databean.file.RPFileBean;
import com.s4u.database.databean.home.RequestNoLikeBean;
import com.s4u.database.databean.hotword.RPHotWords;
import com.s4u.database.databean.hotword.RQHotWords;
import com.s4u.database.databean.label.LabelCommodityListEntity;
import com.s4u.database.databean.label.LabelListEntity;
import com.s4u.database.databean.label.RequestFollowLabelEntity;
import com.s4u.database.databean.label.RequestLabelDetailEntity;
import com.s4u.database.databean.label.RequestLabelListEntity;
import com.s4u.database.databean.logregistered.RequestLogBean;
import com.s4u.database.databean.logregistered.RequestLogPushToken;
import com.s4u.database.databean.logregistered.RequestRegisteredBean;
import com.s4u.database.databean.logregistered.ResponseLoginEntity;
import com.s4u.database.databean.logregistered.ResponseRegisteredBean;
import com.s4u.database.databean.map.RequestSearchStoreEntity;
import com.s4u.database.databean.map.SearchStoreMapEntity;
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
import com.s4u.database.databean.user.RPUserInfoBean;
import com.s4u.database.databean.user.RQChangeUserInfoBean;
import com.s4u.database.databean.user.RQFeedBookBean;
import com.s4u.database.databean.user.RQModifyUserPassword;
import com.s4u.database.databean.user.RQResetUserPassword;
import com.s4u.database.databean.user.RQUserInfoBean;
import com.s4u.database.databean.welcome.RPAdvertisingPage;
import com.s4u.database.databean.welcome.RQAdvertisingPage;
import com.s4u.database.databean.wish.RequestRemoveOffShelfEntity;
import com.s4u.database.databean.wish.RequestWishAddCartEntity;
import com.s4u.database.databean.wish.RequestWishRemoveCartEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface BaseApi {
    /**
     * 获取知识体系数据列表
     *
     * @return 返回RxJava被观察者 Observable
     */
    Observable<BaseResponse<List<BaseEntity>>> getKnowledgeHierarchyData();

    /**
     * 分类商品列表
     *
     * @param rqClassifcationListBean
     * @return
     */

    @POST("/goods")
    Observable<BaseData<ClassificationListEntity>> getClassification(@Body RQCClassifcationListBean rqClassifcationListBean);

    /**
     * 查询商品收藏列表
     *
     * @param rqCommodityFavoriteListbean
     * @return
     */
    @POST("/goods")
    Observable<BaseData<RPCommodityFavoriteList>> collectCommodityList(@Body RQCommodityFavoriteList rqCommodityFavoriteListbean);

    /**
     * 收藏或取消收藏商品
     *
     * @return
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> CommodityFavorite(@Body RQCommodityFavorite rqCommodityFavoriteListbean);

    /**
     * 取消收藏商品
     */
    @POST("/goods")
    Observable<BaseData<CommodityEntity>> cancelCollect(@Body RQCommodityFavorite rqCommodityFavorite);

    /**
     * 收藏商铺或取消收藏商铺
     *
     * @param rqCommodityFavoriteListbean
     * @return
     */
    @POST("/store")
    Observable<BaseData<BaseEntity>> ShopFavorite(@Body RQShopFavorite rqCommodityFavoriteListbean);

    /**
     * 首页搜索栏的热搜关键词展示
     *
     * @param rqHotWords
     * @return
     */
    @POST("/operating")
    Observable<BaseData<RPHotWords>> getHotWords(@Body RQHotWords rqHotWords);


    /**
     * 根据分类商品列表查询回显
     *
     * @param rqsearchCommodityList
     * @return
     */

    @POST("/goods")
    Observable<BaseData<RPCClassifcationListBean>> searchCommodityList(@Body RuestSearchCommodityList rqsearchCommodityList);

    /**
     * 店铺搜索/查询 类型有两种  0 查询搜索（商铺登录货通）下单时搜索旗下商家
     * 1 查询关注的商铺
     *
     * @param rqHotWords
     * @return
     */

    @POST("/store")
    Observable<BaseData<List<SearchShopEntity>>> searchShopList(@Body RQSearchShopList rqHotWords);


    /**
     * 关注商铺列表
     *
     * @param rqFavoriteShopList
     * @return
     */
    @POST("/store")
    Observable<BaseData<RPFavoriteShopList>> favoriteShopList(@Body RQFavoriteShopList rqFavoriteShopList);

    /**
     * 商铺收藏接口
     *
     * @param rqShopFavorite
     * @return
     */

    @POST("/store")
    Observable<BaseData<BaseEntity>> collectCommodity(@Body RQShopFavorite rqShopFavorite);
    /**
     * 商铺详情接口
     */

    @POST("/store")
    Observable<BaseData<RPShopInfoBean>> getStoreDetail(@Body RQShopInfoBean rqShopInfoBean);

    /**
     * 商铺中商品数量的插入
     */

    @POST("/goods")
    Observable<BaseData<ShopCommodityEntity>> getStoreCommodity(@Body RQShopCommodity rqShopCommodity);


    /**
     * 添加购物车商品
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> addShoppingCart(@Body RQCommodityShoppingList rqCommodityShoppingList);


    /**
     * 购物车列表
     */
    @POST("/goods")
    Observable<BaseData<ShoppingCartEntity>> shoppingCartList(@Body RQShoppingCartInquire rqShoppingCartInquire);

    /**
     * 拖拽商品至json尾部
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> dragShopping(@Body RequestDragEntity requestDragEntity);


    /**
     * 购物车下方商品数量显示
     */
    @POST("/goods")
    Observable<BaseData<ShoppingCartEntity>> getShoppingCartList(@Body RQShoppingCartInquire rqShoppingCartInquire);


    /**
     * 获取首页商品推荐
     */
    @POST("/goods")
    Observable<BaseData<CommodityEntity>> getHomeCommodity(@Body RequestCommodityEntity requestCommodityEntity);


    /**
     * 添加商品到购物车内容
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> addShoppingCartContent(@Body RQShoppingCartContentAdd rqShoppingCartContentAdd);


    /**
     * 登录  注册
     */
    @POST("/usersystem")
    Observable<BaseData<ResponseLoginEntity>> login(@Body RequestLogBean requestLogBean);

    /**
     * 获取验证码
     */
    @POST("/usersystem")
    Observable<BaseData<ResponseBaseBean>> getCode(@Body RequestSendCodeBean requestSendCodeBean);


    /**
     * 获取谷歌经纬度
     */
    @POST("https://www.googleapis.com/geolocation/v1/geolocate?key=YOUR_GOOGLE_API_KEY")
    Observable<GoogleMapLocationEntity> getLocation(@Body RequestLocationEntity requestLocationEntity);

    /**
     * 获取检索栏的地址（商品）
     */
    @POST("/goods")
    Observable<BaseData<CommodityEntity>> getCommendGoods(@Body RequestCommodityEntity requestCommodityEntity);

    /**
     * 获取限时折扣和新品
     */
    @POST("/goods")
    Observable<BaseData<RecommendCommodityEntity>> recommendCommodity(@Body RequestRecommendCommodityEntity requestRecommendCommodityEntity);


    /**
     * google map 检索功能
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<AddressEntity> formAddressGetLat(@QueryMap HashMap<String, String> searchKey);

    /**
     * 检索---根据输入的key值获取到模糊数据result
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<AddressEntity> getAddress(@QueryMap HashMap<String, String> searchKye);

    /**
     * 修改temporaryOrder
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> editShoppingCartCommodity(@Body RQShoppingCartEdit rqShoppingCartEdit);

    /**
     * 删除购物车单品
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> removeShoppingCartCommodity(@Body RQShoppingCartRemove rqShoppingCartRemove);

    /**
     * 商品子集合/查询Wish 的上下架
     */
    @POST("/goods")
    Observable<BaseData<List<ShelfStatusCommodityEntity>>> getCommodityStatus(@Body RequestCommodityStatusEntity requestCommodityStatusEntity);

    /**
     * 商品/查询愿望购
     */
    @POST("/goods")
    Observable<BaseData<List<CommodityDetailEntity>>> getCommodity(@Body RQCommodityInfoBean rqCommodityInfoBean);

    /**
     * 文件上传
     *
     * @return
     */
    @Multipart
    @POST("/uploadFile")
    Observable<BaseData<RPFileBean>> fileUpload(@Part MultipartBody.Part part);

    /**
     * 品牌收藏
     *
     * @param rqFavoriteShopList
     * @return
     */
    @POST("/store")
    Observable<BaseData<ResponseFavoriteShopList>> followBrand(@Body RQFavoriteShopList rqFavoriteShopList);

    /**
     * 获取店铺数据
     */
    @POST("/store")
    Observable<BaseData<SearchStoreMapEntity>> searchStore(@Body RequestSearchStoreEntity requestSearchStoreEntity);

    /**
     * 推送
     */
    @POST("/usersystem")
    Observable<BaseData<ResponseBaseBean>> push(@Body RequestLogPushToken requestLogPushToken);

    /**
     * 推荐/不喜欢
     */
    @POST("/usersystem")
    Observable<BaseData<CommodityEntity>> noLike(@Body RequestNoLikeBean requestNoLikeBean);

    /**
     * 首次选择-渠道分类接口
     */
    @POST("/operating")
    Observable<BaseData<ClassificationEntity>> classificationChannel(@Body RequestClassificationEntity requestClassificationEntity);

    /**
     * 分类的标签
     */
    @POST("/operating")
    Observable<BaseData<ChannelEntity>> homeInterest(@Body RequestChannelEntity requestChannelEntity);

    /**
     * 根据渠道设置分类的可见性
     */
    @POST("/usersystem")
    Observable<BaseData<BaseEntity>> setInterest(@Body RequestSetChannelEntity requestSetChannelEntity);


    /**
     * 获取标签列表
     */
    @POST("/goods")
    Observable<BaseData<LabelListEntity>> getLabelList(@Body RequestLabelListEntity leRequestLabelListEntity);

    /**
     * 关注标签
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> followLabelDetail(@Body RequestFollowLabelEntity requestFollowLabelEntity);


    /**
     * 商品子集合/收藏品牌（品牌列表）&添加/取消收藏
     *
     * @param requestStoreBrandBean
     * @return
     */
    @POST("/store")
    Observable<BaseData<CollectBrandEntity>> storeBrand(@Body RequestStoreBrandBean requestStoreBrandBean);


    /**
     * 获取引导页/广告页
     */
    @POST("/imageServer")
    Observable<BaseData<List<RPAdvertisingPage>>> getGuide(@Body RQAdvertisingPage rqAdvertisingPage);

    /**
     * 移除已下架商品
     */
    @POST("/goods")
    Observable<BaseData<BaseEntity>> removeExpiredGoods(@Body RequestRemoveOffShelfEntity requestRemoveOffShelfEntity);

    /**
     * 消息
     */
    @POST("/usersystem")
    Observable<BaseData<ResponseMessageEntity>> getMessage(@Body RequestMessageBean requestMessageBean);

    /**
     * 消息个数
     */
    @POST("/usersystem")
    Observable<BaseData<BaseEntity>> getMessageNumber(@Body RequestMessageNumberBean requestMessageNumberBean);

    /**
     * 所有消息——标记为已读
     */
    @POST("/usersystem")
    Observable<BaseData<BaseEntity>> readMessage(@Body RequestReadMessageBean requestReadMessageBean);

    /**
     * 商品/分享
     */
    @POST("/goods")
    Observable<BaseData<ClassificationListEntity>> getFollowCommodity(@Body RequestFollowCommodityEntity requestFollowCommodityEntity);


    /**
     * 商品/添加到WishList
     */

    @POST("/goods")
    Observable<BaseData<BaseEntity>> addWishToCart(@Body RequestWishAddCartEntity requestWishAddCartEntity);

    /**
     * 商品/从WishList移除
     */

    @POST("/goods")
    Observable<BaseData<BaseEntity>> removeWishToCart(@Body RequestWishRemoveCartEntity requestWishRemoveCartEntity);

    /**
     * 标签搜索结果
     *
     * @return
     */
    @POST("/goods")
    Observable<BaseData<LabelCommodityListEntity>> getLabelDetail(@Body RequestLabelDetailEntity requestLabelDetailEntity);

    /**
     * 根据userId查询用户信息
     *
     * @return
     */
    @POST("/usersystem")
    Observable<BaseData<RPUserInfoBean>> getPersonDetail(@Body RQUserInfoBean requestRPUserInfoBean);


    /**
     * 注册  注册
     */
    @POST("/usersystem")
    Observable<BaseData<ResponseRegisteredBean>> register(@Body RequestRegisteredBean requestRegisteredBean);

    /**
     * Feedback
     *
     * @return
     */
    @POST("/usersystem")
    Observable<BaseData<BaseEntity>> setFeedBack(@Body RQFeedBookBean rqFeedBookBean);

    /**
     * Update password
     */
    @POST("/usersystem")
    Observable<BaseData<BaseEntity>>  updatePassWord(@Body RQModifyUserPassword rqModifyUserPassword);

    /**
     * 用户/修改用户信息
     *
     * @return
     */
    @POST("/usersystem")
    Observable<BaseData<BaseEntity>> modifyUserInfo(@Body RQChangeUserInfoBean rqChangeUserInfoBean);

    /**
     * forget password
     */
    @POST("/usersystem")
    Observable<BaseData<BaseEntity>>  resetUserPassword(@Body RQResetUserPassword resetUserPassword);
}
