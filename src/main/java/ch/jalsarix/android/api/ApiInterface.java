/*
 * Declares the Retrofit calls the app makes to the shop backend. Retrofit generates the
 * implementation, and each method returns an unexecuted Call that the caller must execute or
 * enqueue. Most paths start with a "{storeName}" segment, filled from a @Path argument and
 * followed by an ApiEndPoints constant. A few use fixed paths, and the rest take a caller-built
 * URL through @Url. Results come back in ResponseObject or ResponseArray wrappers, whose
 * BaseResponse fields ApiErrorUtils reads when a call fails.
 */
package ch.jalsarix.android.api;

import ch.jalsarix.android.model.AddNewAddressResponseModel;
import ch.jalsarix.android.model.AddProductToBasketResponseModel;
import ch.jalsarix.android.model.AddressModel;
import ch.jalsarix.android.model.AppVersionModel;
import ch.jalsarix.android.model.CampaignBannerModel;
import ch.jalsarix.android.model.CampaignModel;
import ch.jalsarix.android.model.CategoryModel;
import ch.jalsarix.android.model.CityModel;
import ch.jalsarix.android.model.CountryModel;
import ch.jalsarix.android.model.DeleteAddressResponseModel;
import ch.jalsarix.android.model.GeneralCouponModel;
import ch.jalsarix.android.model.PaymentMethodsResponseModel;
import ch.jalsarix.android.model.PaymentTokenModel;
import ch.jalsarix.android.model.PersonalCouponModel;
import ch.jalsarix.android.model.RemoveProductFromCartResponseModel;
import ch.jalsarix.android.model.ShippingMethodModel;
import ch.jalsarix.android.model.StoreInfoModel;
import ch.jalsarix.android.model.StoreModel;
import ch.jalsarix.android.model.StoreShiftModel;
import ch.jalsarix.android.model.UserModel;
import ch.jalsarix.android.model.ZoneModel;
import ch.jalsarix.android.model.cart.CartInfoModel;
import ch.jalsarix.android.model.cart.WelcomeMessageModel;
import ch.jalsarix.android.model.history.OrderHistoryModel;
import ch.jalsarix.android.model.history.OrderHistoryProductModel;
import ch.jalsarix.android.model.menu.MenuProductModel;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /* Session */

    @GET(ApiEndPoints.API_GET_STORE_LIST)
    Call<ResponseArray<StoreModel>> getStoreList();

    /**
     * Fixed path with no store segment; the payload is a single String.
     */
    @GET(ApiEndPoints.API_GET_SESSION_ID)
    Call<ResponseObject<String>> getSessionId();

    /* General */

    @GET("{storeName}" + ApiEndPoints.API_GET_WELCOME_MESSAGE)
    Call<ResponseObject<WelcomeMessageModel>> getWelcomeMessage(@Path("storeName") String storeName);

    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_CHECK_UPDATE)
    Call<ResponseObject<AppVersionModel>> checkUpdate(@Path("storeName") String storeName,
                                                      @FieldMap HashMap<String, Object> params);

    @GET("{storeName}" + ApiEndPoints.API_GET_STORE_INFO)
    Call<ResponseObject<StoreInfoModel>> getStoreInfo(@Path("storeName") String storeName);

    @GET("{storeName}" + ApiEndPoints.API_GET_DELIVERY_TIME_OF_STORE)
    Call<ResponseObject<StoreShiftModel>> getDeliveryTimeOfStore(@Path("storeName") String storeName,
                                                                 @Query("shipping_method_code") String shippingMethodCode);

    /**
     * Uses the same endpoint as checkDeliveryTimeWithDateAndTime, but this GET sends only the
     * shipping code and gets a Boolean payload back.
     */
    @GET("{storeName}" + ApiEndPoints.API_CHECK_DELIVERY_TIME)
    Call<ResponseObject<Boolean>> checkDeliveryTime(@Path("storeName") String storeName,
                                                    @Query("shipping_method_code") String shippingMethodCode);

    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_CHECK_DELIVERY_TIME)
    Call<ResponseObject<Boolean>> checkDeliveryTimeWithDateAndTime(@Path("storeName") String storeName,
                                                                   @Field("delivery_date") String date,
                                                                   @Field("shipping_method_code") String shippingMethodCode);

    /**
     * Like getSessionId, uses a path with a fixed first segment and no {storeName}.
     */
    @GET(ApiEndPoints.API_GET_CAMPAIGN_BANNERS)
    Call<ResponseArray<CampaignBannerModel>> getCampaignBanners();

    /* Authentication */

    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_LOGIN)
    Call<ResponseObject<UserModel>> login(@Path("storeName") String storeName,
                                          @Field("email") String email,
                                          @Field("password") String password);

    /**
     * Raw ResponseObject type with no payload type given, as also for forgotPassword,
     * updatePassword, clearCart, checkOrderPrice, createBraintreePayment and repeatOrder.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_LOGOUT)
    Call<ResponseObject> logout(@Path("storeName") String storeName,
                                @Field("token") String token);

    /**
     * Registration fields come from a map, so the caller chooses the field names, not this
     * interface.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_REGISTER)
    Call<ResponseObject<UserModel>> register(@Path("storeName") String storeName, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_FORGOT_PASSWORD)
    Call<ResponseObject> forgotPassword(@Path("storeName") String storeName, @Field("email") String email);

    @FormUrlEncoded
    @POST
    Call<ResponseObject<UserModel>> updateProfile(@Url String url, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseObject> updatePassword(@Url String url, @FieldMap HashMap<String, Object> params);

    /**
     * Annotation order makes no difference; country_id is sent as a String form field.
     */
    @POST("{storeName}" + ApiEndPoints.API_GET_ZONE_LIST)
    @FormUrlEncoded
    Call<ResponseArray<ZoneModel>> getZoneList(@Path("storeName") String storeName, @Field("country_id") String countryId);

    @GET("{storeName}" + ApiEndPoints.API_GET_COUNTRY_LIST)
    Call<ResponseArray<CountryModel>> getCountryList(@Path("storeName") String storeName);

    @GET("{storeName}" + ApiEndPoints.API_GET_CITY_LIST)
    Call<ResponseArray<CityModel>> getCityList(@Path("storeName") String storeName);

    /* Menu */

    @GET("{storeName}" + ApiEndPoints.API_GET_ALL_CATEGORIES)
    Call<ResponseArray<CategoryModel>> getAllCategories(@Path("storeName") String storeName);

    /**
     * This method and getPizzaCategoryIds return plain Integer ids, not category objects.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_IGNORED_CATEGORY_IDS)
    Call<ResponseArray<Integer>> getIgnoredCategoryIds(@Path("storeName") String storeName);

    @GET("{storeName}" + ApiEndPoints.API_GET_PIZZA_CATEGORY_IDS)
    Call<ResponseArray<Integer>> getPizzaCategoryIds(@Path("storeName") String storeName);

    /**
     * category_id is a String query value, while getProductById sends its id as an int form field.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_PRODUCTS_BY_CATEGORY)
    Call<ResponseArray<MenuProductModel>> getProductsByCategory(@Path("storeName") String storeName,
                                                                @Query("category_id") String categoryId);

    /**
     * Looks up one product id, but the payload is still a ResponseArray of MenuProductModel.
     */
    @POST("{storeName}" + ApiEndPoints.API_GET_PRODUCT)
    @FormUrlEncoded
    Call<ResponseArray<MenuProductModel>> getProductById(@Path("storeName") String storeName,
                                                         @Field("product_id") int productId);

    /* Cart */

    @GET("{storeName}" + ApiEndPoints.API_GET_CLEAR_CART)
    Call<ResponseObject> clearCart(@Path("storeName") String storeName,
                                   @Query("token") String token);

    /**
     * The token is sent in the query string here, not in the path.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_PAYMENT_METHODS)
    Call<ResponseObject<PaymentMethodsResponseModel>> getPaymentMethods(@Path("storeName") String storeName,
                                                                        @Query("token") String token);

    @GET("{storeName}" + ApiEndPoints.API_GET_SHIPPING_METHODS)
    Call<ResponseArray<ShippingMethodModel>> getShippingMethods(@Path("storeName") String storeName,
                                                                @Query("token") String token);

    /**
     * Nothing in this method adds a token, so any token must already be in the URL or in the map.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<CartInfoModel>> getCartProducts(@Url String url, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseObject> checkOrderPrice(@Url String url, @FieldMap HashMap<String, Object> params);

    @POST
    Call<ResponseObject<AddProductToBasketResponseModel>> addProductsToBasket(@Url String url,
                                                                              @Body RequestBody productList);

    @FormUrlEncoded
    @POST
    Call<ResponseObject<RemoveProductFromCartResponseModel>> removeProductFromCart(@Url String url,
                                                                                   @FieldMap HashMap<String, Object> params);

    /**
     * General coupons post the code as "coupon"; checkPersonalCoupon below posts it as "voucher"
     * and gets a PersonalCouponModel back.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<GeneralCouponModel>> checkGeneralCoupon(@Url String url,
                                                                @Field("coupon") String code);

    @FormUrlEncoded
    @POST
    Call<ResponseObject<PersonalCouponModel>> checkPersonalCoupon(@Url String url,
                                                                  @Field("voucher") String code);

    /**
     * The Pizzapass and Kebappass checks share the CampaignModel payload and differ only in their
     * endpoint constant.
     */
    @GET("{storeName}" + ApiEndPoints.API_CHECK_CAMPAIGN_PIZZAPASS)
    Call<ResponseObject<CampaignModel>> checkPizzapassCampaign(@Path("storeName") String storeName,
                                                               @Query("token") String token);

    @GET("{storeName}" + ApiEndPoints.API_CHECK_CAMPAIGN_KEBAPPASS)
    Call<ResponseObject<CampaignModel>> checkKebapPassCampaign(@Path("storeName") String storeName,
                                                               @Query("token") String token);

    /**
     * Unlike checkPersonalCoupon, which checks one voucher, this returns the whole voucher list
     * for the token.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_PERSONAL_COUPONS)
    Call<ResponseArray<PersonalCouponModel>> getPersonalCouponList(@Path("storeName") String storeName,
                                                                   @Query("token") String token);

    /**
     * Form-posted to a caller-built URL; the success payload is a single Integer, not an order
     * object.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<Integer>> createOrder(@Url String url, @FieldMap HashMap<String, Object> params);

    @GET
    Call<ResponseObject<PaymentTokenModel>> createBraintreePaymentToken(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseObject> createBraintreePayment(@Url String url, @FieldMap HashMap<String, Object> params);

    /* Orders */

    @GET("{storeName}" + ApiEndPoints.API_GET_ORDER_HISTORY)
    Call<ResponseArray<OrderHistoryModel>> getOrderHistory(@Path("storeName") String storeName,
                                                           @Query("token") String token);

    /**
     * order_id is a String form field posted to a caller-built URL; the payload is a list of
     * OrderHistoryProductModel.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseArray<OrderHistoryProductModel>> getOrderProductList(@Url String url,
                                                                      @Field("order_id") String orderId);

    /**
     * Form fields come from the map; the annotation order makes no difference.
     */
    @POST
    @FormUrlEncoded
    Call<ResponseObject> repeatOrder(@Url String url, @FieldMap HashMap<String, Object> params);

    /* Profile */

    @GET("{storeName}" + ApiEndPoints.API_GET_CUSTOMER_PROFILE)
    Call<ResponseObject<UserModel>> getCustomerProfile(@Path("storeName") String storeName,
                                                       @Query("token") String token);

    /**
     * The address list is read with the token as a query value, while addNewAddress and
     * deleteAddress below post to caller-built URLs.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_CUSTOMER_ADDRESSES)
    Call<ResponseArray<AddressModel>> getCustomerAddresses(@Path("storeName") String storeName,
                                                           @Query("token") String token);

    /**
     * Address fields come from a map, so the caller decides their names.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<AddNewAddressResponseModel>> addNewAddress(@Url String url,
                                                                   @FieldMap HashMap<String, Object> params);

    /**
     * Deletes by a single address_id form field; a null id is left out of the form rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<DeleteAddressResponseModel>> deleteAddress(@Url String url,
                                                                   @Field("address_id") String addressId);
}
