/*
 * Defines the help menu entries, each holding string resource ids for a title and subtitle, a
 * drawable id for an icon, and a badge flag. The list view reads these values to draw one row per
 * entry, and the activity switches on the entry to decide what to open. The badge flag is a
 * mutable property on a single enum constant, so it is shared wherever that constant is used in
 * the process.
 */
package com.pelretra.isiclite.modules.help

import com.pelretra.isiclite.R

enum class EnumHelp(
        val menuTitle: Int,
        val menuSubtitle: Int,
        val menuIcon: Int,
        var shouldShowBadge: Boolean = false
) {
    COMMON_QUESTIONS(
            menuTitle = R.string.common_questions,
            menuSubtitle = R.string.common_questions_description,
            menuIcon = R.drawable.ic_faq),
    USER_MANUAL(
            menuTitle = R.string.user_manual,
            menuSubtitle = R.string.user_manual_description,
            menuIcon = R.drawable.ic_usermanual),
    ONLINE_CHAT(
            menuTitle = R.string.online_chat,
            menuSubtitle = R.string.online_chat_description,
            menuIcon = R.drawable.ic_chat_online),
    WHATS_APP(
            menuTitle = R.string.whats_app,
            menuSubtitle = R.string.whats_app_description,
            menuIcon = R.drawable.ic_whatsapp),
    EMAIL(
            menuTitle = R.string.email,
            menuSubtitle = R.string.email_description,
            menuIcon = R.drawable.ic_mail),
    TELEPHONE(
            menuTitle = R.string.telephone,
            menuSubtitle = R.string.telephone_description,
            menuIcon = R.drawable.ic_telephone),
    PELRETRA_CLASSES(
            menuTitle = R.string.pelretra_classes,
            menuSubtitle = R.string.pelretra_classes_description,
            menuIcon = R.drawable.ic_itec);

    /**
     * Enum constants compare by ordinal, so sorting returns them in declaration order, from
     * COMMON_QUESTIONS to PELRETRA_CLASSES. The getter builds a new list on every access.
     */
    companion object {
        val allMenus: List<EnumHelp>
            get() = values().sorted()
    }
}
