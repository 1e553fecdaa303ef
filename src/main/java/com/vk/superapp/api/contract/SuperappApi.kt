package com.vk.superapp.api.contract

/** The API by section; DefaultSuperappApi holds the default implementation of each section. */
interface SuperappApi {

    val app: App
    val auth: VkAuth
    val account: Account
    val advertisement: Advertisement
    val article: Article
    val storage: Storage
    val superApp: SuperApp
    val notification: Notification
    val group: Group
    val permission: Permission
    val stat: Stat
    val users: Users
    val friends: Friends
    val common: Common
    val marusia: Marusia
    val widgets: Widgets
    val identity: Identity
    val database: Database
    val settings: Settings
    val vkUtils: VkUtils
    val birthday: Birthday
    val email: Email
    val geo: Geo
    val vkRun: VkRun
    val vkPayCheckout: VkPayCheckout

    interface App {
    }

    interface VkAuth {
    }

    interface Account {
    }

    interface Advertisement {
    }

    interface Article {
    }

    interface Storage {
    }

    interface SuperApp {
    }

    interface Notification {
    }

    interface Group {
    }

    interface Permission {
    }

    interface Stat {
    }

    interface Users {
    }

    interface Friends {
    }

    interface Common {
    }

    interface Marusia {
    }

    interface Widgets {
    }

    interface Identity {
    }

    interface Database {
    }

    interface Settings {
    }

    interface VkUtils {
    }

    interface Birthday {
    }

    interface Email {
    }

    interface Geo {
    }

    interface VkRun {
    }

    interface VkPayCheckout {
    }
}
