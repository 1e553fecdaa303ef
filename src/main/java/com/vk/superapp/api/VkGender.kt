package com.vk.superapp.api

enum class VkGender {
    UNDEFINED, FEMALE, MALE
}
