/*
 * Declares the host's UI bridge type and its empty default.
 */
package com.vk.superapp.bridges.internal

/** The kit's own screens as the host shows them; nothing in the library calls into it yet. */
interface SuperappInternalUiBridge

class DefaultSuperappInternalUiBridge : SuperappInternalUiBridge
