/*
 * Turns scheme enum constants into their lower-case names, for example MINI_APP into mini_app,
 * with the same result in every locale.
 */
package com.vk.stat.scheme

fun SchemeStat.EventScreen.toName(): String {
    return name.lowercase()
}

fun SchemeStat.TypeNavgo.Subtype.toName(): String {
    return name.lowercase()
}

fun SchemeStat.EventProductMain.Type.toName(): String {
    return name.lowercase()
}
