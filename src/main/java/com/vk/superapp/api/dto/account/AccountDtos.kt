/*
 * Plain holders for account answers: a signed account value, the profile section links, and a
 * user's id and names.
 */
package com.vk.superapp.api.dto.account

/** A value of the user's account (email, phone number) with the server's signature of it. */
class AccountSignedResponse(val value: String, val sign: String)

/** The sections the profile screen links to. */
class ProfileNavigationInfo(val sections: List<String>)

class ProfileShortInfo(val userId: Long, val firstName: String, val lastName: String)
