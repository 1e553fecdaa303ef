/*
 * Turns the checkout service's JSON answers into typed objects, one class per call, each built by
 * a companion parse from a JSONObject. Required keys are read with get calls, so a missing or
 * mistyped key throws JSONException instead of giving a default. Only the optional parts are read
 * with opt calls or isNull checks, and those become null. The classes share no state, and parsing
 * keeps none.
 */
package com.vk.superapp.api.dto.checkout.response

import org.json.JSONObject

/** The user's pay methods; a user without bound cards has no bind_list, one without a wallet no wallet. */
class InitResponse(val status: String, val bindList: BindList?, val wallet: Wallet?, val title: String) {

    class BindList(val list: List<Bind>?)

    class Bind(val bindId: String, val cardMask: String, val expirationDate: String, val cardType: String)

    class Wallet(val balance: Int, val bonusBalance: Int, val bonusModeSpend: Boolean, val brokerBalance: Int)

    companion object {
        /**
         * bind_list and its list are optional at both levels. No bind_list gives a null bindList,
         * a bind_list without list gives BindList(null), and an empty array gives an empty list.
         */
        fun parse(json: JSONObject) = InitResponse(
            json.getString("status"),
            json.optJSONObject("bind_list")?.let { bindList ->
                BindList(bindList.optJSONArray("list")?.let { a ->
                    List(a.length()) {
                        val bind = a.getJSONObject(it)
                        Bind(bind.getString("bind_id"), bind.getString("card_mask"), bind.getString("expiration_date"), bind.getString("card_type"))
                    }
                })
            },
            json.optJSONObject("wallet")?.let {
                // Once wallet is present, all four of its keys are required, so a wallet without
                // bonus_mode_spend throws instead of defaulting.
                Wallet(it.getInt("balance"), it.getInt("bonus_balance"), it.getBoolean("bonus_mode_spend"), it.getInt("broker_balance"))
            },
            json.getString("title")
        )
    }
}

class CardDeleteResponse(val status: String) {
    companion object {
        fun parse(json: JSONObject) = CardDeleteResponse(json.getString("status"))
    }
}

/** acsUrl and data3ds come only when the payment awaits 3-D Secure. */
class TransactionStatusResponse(val status: String, val transactionStatus: String, val acsUrl: String?, val data3ds: String?) {
    companion object {
        /**
         * isNull is true both for a missing key and for an explicit JSON null, so either case
         * gives a null field here.
         */
        fun parse(json: JSONObject) = TransactionStatusResponse(
            json.getString("status"),
            json.getString("transaction_status"),
            if (json.isNull("acs_url")) null else json.getString("acs_url"),
            if (json.isNull("data_3ds")) null else json.getString("data_3ds")
        )
    }
}

class SetBonusModeResponse(val status: String) {
    companion object {
        fun parse(json: JSONObject) = SetBonusModeResponse(json.getString("status"))
    }
}

class CalculateAmountsResponse(val status: String, val amount: Int, val bonusAmount: Int) {
    companion object {
        fun parse(json: JSONObject) = CalculateAmountsResponse(json.getString("status"), json.getInt("amount"), json.getInt("bonus_amount"))
    }
}

class VkCheckoutCreateWalletResponse(val status: String) {
    companion object {
        fun parse(json: JSONObject) = VkCheckoutCreateWalletResponse(json.getString("status"))
    }
}
