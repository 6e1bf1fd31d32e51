/*
 * Push notification kinds; Gson matches the JSON push_type to these names.
 */
package ua.com.wl.dlp.data.api.responses.embedded.history.notifications

enum class PushTypeEnum {
    COUPON, PRE_ORDER, SHOP, SHOP_REWARD, ORDER, BIRTHDAY_REWARD, RANK, FRIEND_INVITATION,
    BONUSES_REWARD, PROMOTION, CASH_BACK_ACCRUED, ARTICLE, BOOKING, TEXT, OFFER
}
