package com.vk.stat.utils

// The running state of one event stream (product or benchmark): the last id and time given.
class EventState(var lastId: Long = 0, var lastTimestamp: Long = 0)
