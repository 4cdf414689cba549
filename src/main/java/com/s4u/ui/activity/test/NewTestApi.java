/*
 * Declares the client-side HTTP API for the shop app as a Retrofit service interface, where each
 * method describes one request and returns an RxJava Observable of the decoded response. Most
 * methods POST a request bean as the body to the same "/api" path, so the bean, not the URL, tells
 * the server which operation to run. Those calls come back wrapped in BaseData. Three methods call
 * Google's geocoding and geolocation services at absolute URLs, which Retrofit uses in place of
 * the configured base URL, and they get unwrapped entity types. Image upload goes as a multipart
 * POST to "/uploadFile".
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

public interface NewTestApi {

    /**
     * 商铺及品牌搜索
     */


    @POST("/api")
    Observable<BaseData<List<SearchShopEntity>>> searchShopList(@Body RQSearchShopList requestEntity);

    /**
     * 提交app token
     */
    @POST("/api")
    Observable<BaseData<ResponseBaseBean>> push(@Body RequestLogPushToken requestLogPushTokenBean);


    /**
     * 商铺信息获取
     */
    @POST("/api")
    Observable<BaseData<RPShopInfoBean>> getStoreDetail(@Body RQShopInfoBean requestEntity);

    /**
     * 获取商铺商品列表
     */
    @POST("/api")
    Observable<BaseData<ShopCommodityEntity>> getStoreCommodity(@Body RQShopCommodity requestEntity);


    /**
     * 获取收藏商铺（品牌）商品列表
     */
    @POST("/api")
    Observable<BaseData<ResponseFavoriteShopList>> followBrand(@Body RQFavoriteShopList requestEntity);


    /**
     * 获取收藏商铺（品牌）列表
     */
    @POST("/api")
    Observable<BaseData<RPFavoriteShopList>> favoriteShopList(@Body RQFavoriteShopList requestEntity);


    /**
     * 获取搜索地址经纬度列表
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<AddressEntity> getAddress(@QueryMap HashMap<String, String> map);

    /**
     * 通过地址获取经纬度
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<AddressEntity> formAddressGetLat(@QueryMap HashMap<String, String> map);


    /**
     * 获取用户当前位置
     */
    @POST("https://www.googleapis.com/geolocation/v1/geolocate?key=YOUR_API_KEY")
    Observable<GoogleMapLocationEntity> getLocation(@Body RequestLocationEntity entity);

    /**
     * 登录获取加号列表
     */
    @POST("/api")
    Observable<BaseData<ClassificationEntity>> classificationChannel(@Body RequestClassificationEntity classificationEntity);


    /**
     * 图片文件上传
     */
    @Multipart
    @POST("/uploadFile")
    Observable<BaseData<RPFileBean>> fileUpload(@Part MultipartBody.Part file);

    /**
     * 搜索商品
     */
    @POST("/api")
    Observable<BaseData<RPCClassifcationListBean>> searchCommodityList(@Body RuestSearchCommodityList classificationEntity);

    /**
     * 用户登录
     */
    @POST("/api")
    Observable<BaseData<ResponseLoginEntity>> login(@Body RequestLogBean logBean);


    /**
     * 获取引导页
     */
    @POST("/api")
    Observable<BaseData<List<RPAdvertisingPage>>> getGuide(@Body RQAdvertisingPage requestEntity);


    /**
     * 获取验证码
     */
    @POST("/api")
    Observable<BaseData<ResponseBaseBean>> getCode(@Body RequestSendCodeBean registeredBean);

    /**
     * 修改用户密码
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> updatePassWord(@Body RQModifyUserPassword registeredBean);


    /**
     * 注册
     */
    @POST("/api")
    Observable<BaseData<ResponseRegisteredBean>> register(@Body RequestRegisteredBean registeredBean);


    /**
     * 获取用户信息
     */
    @POST("/api")
    Observable<BaseData<RPUserInfoBean>> getPersonDetail(@Body RQUserInfoBean rpRequestBaseBean);


    /**
     * 获取分类列表
     */
    @POST("/api")
    Observable<BaseData<ClassificationListEntity>> getClassification(@Body RQCClassifcationListBean request);


    /**
     * 获取热词
     */
    @POST("/api")
    Observable<BaseData<RPHotWords>> getHotWords(@Body RQHotWords rpRequestBaseBean);

    /**
     * 获取关注商品列表
     */
    @POST("/api")
    Observable<BaseData<ClassificationListEntity>> getFollowCommodity(@Body RequestFollowCommodityEntity rpRequestBaseBean);


    /**
     * 获取商品信息
     */
    @POST("/api")
    Observable<BaseData<List<CommodityDetailEntity>>> getCommodity(@Body RQCommodityInfoBean requestEntity);


    /**
     * 首页搜索
     */
    @POST("/api")
    Observable<BaseData<SearchStoreMapEntity>> searchStore(@Body RequestSearchStoreEntity requestEntity);


    /**
     * wish list获取商品
     */
    @POST("/api")
    Observable<BaseData<RecommendCommodityEntity>> recommendCommodity(@Body RequestRecommendCommodityEntity requestEntity);

    /**
     * 更新用户信息
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> modifyUserInfo(@Body RQChangeUserInfoBean rpRequestBaseBean);

    /**
     * 重置用户密码
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> resetUserPassword(@Body RQResetUserPassword rpRequestBaseBean);


    /**
     * 入驻请求
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> setFeedBack(@Body RQFeedBookBean rpRequestBaseBean);


    /**
     * 首页 渠道
     */
    @POST("/api")
    Observable<BaseData<ChannelEntity>> homeInterest(@Body RequestChannelEntity requestEntity);


    /**
     * 获取首页商品
     */
    @POST("/api")
    Observable<BaseData<CommodityEntity>> getHomeCommodity(@Body RequestCommodityEntity requestEntity);


    /**
     * 不在喜欢
     */
    @POST("/api")
    Observable<BaseData<CommodityEntity>> noLike(@Body RequestNoLikeBean requestNoLikeBean);

    /**
     * 获取推荐商品
     */
    @POST("/api")
    Observable<BaseData<CommodityEntity>> getCommendGoods(@Body RequestCommodityEntity requestEntity);


    /**
     * 修改失效商品 为 编辑可用状态
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> removeExpiredGoods(@Body RequestRemoveOffShelfEntity requestEntity);


    /**
     * 获取商品上下架状态
     */
    @POST("/api")
    Observable<BaseData<List<ShelfStatusCommodityEntity>>> getCommodityStatus(@Body RequestCommodityStatusEntity requestEntity);


    /**
     * 获取消息提醒
     */
    @POST("/api")
    Observable<BaseData<ResponseMessageEntity>> getMessage(@Body RequestMessageBean requestEntity);


    /**
     * 获取消息数量
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> getMessageNumber(@Body RequestMessageNumberBean requestEntity);


    /**
     * 读取三条消息指令
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> readMessage(@Body RequestReadMessageBean
                                                         requestEntity);


    /**
     * 添加兴趣
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> setInterest(@Body RequestSetChannelEntity requestEntity);


    /**
     * 获取标签列表
     */
    @POST("/api")
    Observable<BaseData<LabelListEntity>> getLabelList(@Body RequestLabelListEntity requestEntity);


    /**
     * 获取标签列表详细信息
     */
    @POST("/api")
    Observable<BaseData<LabelCommodityListEntity>> getLabelDetail(@Body RequestLabelDetailEntity requestEntity);


    /**
     * 关注标签列表
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> followLabelDetail(@Body RequestFollowLabelEntity requestEntity);


    /**
     * 拖拽请求
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> dragShopping(@Body RequestDragEntity requestEntity);


    /**
     * 获取购物车数据
     */
    @POST("/api")
    Observable<BaseData<ShoppingCartEntity>> getShoppingCartList(@Body RQShoppingCartInquire requestEntity);

    /**
     * 获取wishList 收藏和点赞列表
     */
    @POST("/api")
    Observable<BaseData<RPCommodityFavoriteList>> collectCommodityList(@Body RQCommodityFavoriteList requestEntity);


    /**
     * 获取购物车数据
     */
    @POST("/api")
    Observable<BaseData<ShoppingCartEntity>> shoppingCartList(@Body RQShoppingCartInquire requestEntity);

    /**
     * 加入购物车
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> addShoppingCart(@Body RQCommodityShoppingList commodityShoppingList);

    /**
     * 删除商品 wish list
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> CommodityFavorite(@Body RQCommodityFavorite rpcCommodityFavorite);

    /**
     * 取消收藏
     */
    @POST("/api")
    Observable<BaseData<CommodityEntity>> cancelCollect(@Body RQCommodityFavorite rpcCommodityFavorite);


    /**
     * wish list 添加到购物车
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> addWishToCart(@Body RequestWishAddCartEntity requestEntity);

    /**
     * wish list 从购物车移除
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> removeWishToCart(@Body RequestWishRemoveCartEntity requestEntity);


    /**
     * 获取品牌专柜信息
     */
    @POST("/api")
    Observable<BaseData<CollectBrandEntity>> storeBrand(@Body RequestStoreBrandBean requestEntity);


    /**
     * 修改购物车商品数量、属性
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> editShoppingCartCommodity(@Body RQShoppingCartEdit requestEntity);


    /**
     * 移除 购物车商品
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> removeShoppingCartCommodity(@Body RQShoppingCartRemove requestEntity);


    /**
     * 添加购物车商品
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> addShoppingCartContent(@Body RQShoppingCartContentAdd shoppingCartContentAdd);


    /**
     * 知识体系数据（未配置请求注解）
     */
    Observable<BaseResponse<List<BaseEntity>>> getKnowledgeHierarchyData();


    /**
     * 收藏我的商品
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> collectCommodity(@Body RQShopFavorite requestEntity);
    /*******************************************品项信息**********************************/
    /**
     * 品项收藏
     */
    @POST("/api")
    Observable<BaseData<BaseEntity>> ShopFavorite(@Body RQShopFavorite requestEntity);

    /*******************************************品项信息**********************************/

}
