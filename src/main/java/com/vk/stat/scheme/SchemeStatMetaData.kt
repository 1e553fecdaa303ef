package com.vk.stat.scheme

/**
 * Мета-данные SchemeStat: ревизия схемы, которой соответствует код.
 */
object SchemeStatMetaData {

    /**
     * Keep in step with the scheme classes it describes.
     */
    const val REVISION: String = "4e71ce4e7d5d9450401147d34eda6bbc27001762"
}
