package com.vk.auth.main

/**
 * Юридическая информация о клиенте.
 * @property clientPrivacyPolicyLink Ссылка на политику конфиденциальности
 * @property clientUserAgreementLink Ссылка на пользовательское соглашение
 * @property clientSupportServiceLink Ссылка на службу поддержки
 */
open class VkClientLegalInfo(
    open val clientUserAgreementLink: String,
    open val clientPrivacyPolicyLink: String,
    open val clientSupportServiceLink: String? = null
) {
    /**
     * In the provider form the fixed links are left empty, and the terms come from linksProvider
     * instead.
     */
    constructor(
        linksProvider: () -> List<TermsLink>
    ) : this("", "", "") {
        customLinks = linksProvider
    }

    /**
     * By default no custom links are provided.
     */
    var customLinks: () -> List<TermsLink> = { emptyList() }
}
