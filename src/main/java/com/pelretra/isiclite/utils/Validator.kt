/*
 * Checks user-entered text such as times, IP addresses, domains, serials, user names, passwords,
 * e-mails and ports. Most entry points are companion functions, so they need no instance.
 * validateFields takes a map of field keys to values and checks each key that is present in a
 * fixed order, stopping at the first failure. It shows a dialog for most failures and writes
 * trimmed or normalised values back into the caller's map. The public address helpers return a
 * plain Boolean with no dialog, while the private validateIp and validateDdns show one. Only
 * validate(time) uses instance state: a pattern it compiles once and a matcher it replaces on
 * every call.
 */
package com.pelretra.isiclite.utils

import android.content.Context
import android.content.DialogInterface
import android.util.Patterns
import androidx.appcompat.app.AlertDialog
import com.pelretra.isiclite.R
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class Validator {

    /**
     * Compiled by validate on its first call and reused on later calls made on the same instance.
     */
    private var pattern : Pattern? = null
    /**
     * Holds the matcher from the latest validate call and is overwritten each time.
     */
    private var matcher: Matcher? = null

    companion object {
        /**
         * Hours 0-23 with an optional leading zero and exactly two minute digits: "7:05" and
         * "23:59" match, while "24:00" and "7:5" do not.
         */
        private const val TIME24HOURS_PATTERN = "([01]?[0-9]|2[0-3]):[0-5][0-9]"

        /**
         * Full IPv6 form: exactly eight groups of one to four hex digits, with no "::" shortening.
         */
        private val IPV6_STD_PATTERN: Pattern = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$")
        /**
         * Compressed IPv6 with one "::" and zero or more groups on each side, so "::1", "fe80::1"
         * and a bare "::" all match.
         */
        private val IPV6_HEX_COMPRESSED_PATTERN: Pattern =
            Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$")

        /**
         * The trailing * also accepts the empty string, so callers must check for emptiness
         * separately.
         */
        const val USER_PATTERN = "[a-zA-Z0-9_. !@#$%&*ˆ()+]*"
        /**
         * Must start with a letter, followed by letters, digits or dots only. No spaces are
         * allowed.
         */
        private const val USER_CLOUD_CREATE_PATTERN = "[A-Za-z][0-9A-Za-z.]*"
        /**
         * Same as the create pattern, but spaces are allowed after the first letter.
         */
        private const val USER_CLOUD_LOGIN_PATTERN = "[A-Za-z][0-9A-Za-z. ]*"

        /**
         * Three or more uppercase letters or digits, so "AB1" matches while "ab1" and "A1" do not.
         */
        private val SERIAL: Pattern = Pattern.compile(
            "^[0-9A-Z]{3,}$"
        )

        /**
         * Message is the invalid_input text followed by the field label in brackets. show()
         * returns at once, so the caller's false result comes back while the dialog is still open.
         */
        private fun showFieldErrorDialog(context: Context, messageID: Int) {
            val fieldErrorDialog = AlertDialog.Builder(context).create()
            fieldErrorDialog.setTitle(R.string.warning)
            fieldErrorDialog.setMessage(context.resources.getString(R.string.invalid_input) + " (" + context.resources.getString(messageID) + ")")
            fieldErrorDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "OK"
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            fieldErrorDialog.show()
        }

        private fun validateIp(context: Context, ip: String): Boolean {
            return if (ip.isEmpty()) {
                showFieldErrorDialog(context, R.string.ip_label)
                false
            }
            else {
                val ipv4Pattern = Patterns.IP_ADDRESS.matcher(ip)
                val ipv6StdPattern = IPV6_STD_PATTERN.matcher(ip)
                val ipv6HexPattern: Matcher = IPV6_HEX_COMPRESSED_PATTERN.matcher(ip)

                if (!ipv4Pattern.matches() && !ipv6StdPattern.matches() && !ipv6HexPattern.matches()) {
                    showFieldErrorDialog(context, R.string.ip_label)
                    false
                } else {
                    true
                }
            }
        }
        private fun validateDdns(context: Context, ddns: String): Boolean {
            return if (ddns.isEmpty()) {
                showFieldErrorDialog(context, R.string.ddns_label)
                false
            }
            else {
                val ddnsPattern = Patterns.DOMAIN_NAME.matcher(ddns)
                val ipv4Pattern = Patterns.IP_ADDRESS.matcher(ddns)
                val ipv6StdPattern = IPV6_STD_PATTERN.matcher(ddns)
                val ipv6HexPattern: Matcher = IPV6_HEX_COMPRESSED_PATTERN.matcher(ddns)

                if (!ddnsPattern.matches() || ipv4Pattern.matches() || ipv6StdPattern.matches() || ipv6HexPattern.matches()) {
                    showFieldErrorDialog(context, R.string.ddns_label)
                    false
                } else {
                    true
                }
            }
        }
        fun validateIpOrDomain(text: String): Boolean{
            var toValidate = text
            if (text.contains(":")){
                val splitPort = text.split(":".toRegex())
                // Dropping trailing empties can leave no element at all, as for "::", and then the
                // host is taken as ""; for ":80" index 0 is there and is "".
                val obtainedPort = splitPort.dropLastWhile { it.isEmpty() }.toTypedArray()
                toValidate =  obtainedPort.getOrElse(0) { "" }
            }
            val ipv4Pattern = Patterns.IP_ADDRESS.matcher(toValidate)
            val ipv6StdPattern = IPV6_STD_PATTERN.matcher(toValidate)
            val ipv6HexPattern: Matcher = IPV6_HEX_COMPRESSED_PATTERN.matcher(toValidate)
            val domainPattern = Patterns.DOMAIN_NAME.matcher(toValidate)

            return ipv4Pattern.matches() ||
                    ipv6StdPattern.matches() ||
                    ipv6HexPattern.matches() ||
                    domainPattern.matches()
        }

        /**
         * Strips a ":port" the same way as validateIpOrDomain, then applies only the domain
         * pattern.
         */
        fun validateDomain(text: String) : Boolean {
            var toValidate = text
            if (text.contains(":")){
                val splitPort = text.split(":".toRegex())
                val obtainedPort = splitPort.dropLastWhile { it.isEmpty() }.toTypedArray()
                toValidate =  obtainedPort.getOrElse(0) { "" }
            }
            val ddnsPattern = Patterns.DOMAIN_NAME.matcher(toValidate)
            return ddnsPattern.matches()
        }

        /**
         * The empty check returns false before matching, which gives the same result as SERIAL.
         * Input is not uppercased, so lowercase serials fail here.
         */
        fun validateSerial(serial: String): Boolean {
            return when {
                serial.isEmpty() -> false
                else -> SERIAL.matcher(serial).matches()
            }
        }

        fun validateIfIsIp(text: String): Boolean{
            var toValidate = text
            // Only a single colon marks a ":port"; an IPv6 address has several.
            if (text.count { it == ':' } == 1){
                val splitPort = text.split(":".toRegex())
                val obtainedPort = splitPort.dropLastWhile { it.isEmpty() }.toTypedArray()
                toValidate =  obtainedPort.getOrElse(0) { "" }
            }
            val ipv4Pattern = Patterns.IP_ADDRESS.matcher(toValidate)
            val ipv6StdPattern = IPV6_STD_PATTERN.matcher(toValidate)
            val ipv6HexPattern: Matcher = IPV6_HEX_COMPRESSED_PATTERN.matcher(toValidate)

            return ipv4Pattern.matches() ||
                    ipv6StdPattern.matches() ||
                    ipv6HexPattern.matches()
        }

        /**
         * Every present key must map to a non-null value, because the checks use !!. Absent keys
         * are skipped. The first failing check decides the result and any later fields are not
         * examined.
         */
        fun validateFields(context: Context, values: MutableMap<String, String>): Boolean {
            // CHECK NAME
            if (values.containsKey("name") && values["name"]?.isEmpty() == true) {
                showFieldErrorDialog(context, R.string.name)
                return false
            }

            // CHECK OUTPUT NAME
            if (values.containsKey("outputName") && values["outputName"]?.isEmpty() == true) {
                showFieldErrorDialog(context, R.string.output_name)
                return false
            }

            // CHECK TIME
            if (values.containsKey("hour") && !Pattern.compile(TIME24HOURS_PATTERN)
                    .matcher(values["hour"]!!).matches()
            ) {
                // The hour check returns false without showing any dialog.
                return false
            }

            // CHECK USER
            if (values.containsKey("user")) {
                // The trim removes every character at or below space, including control
                // characters. The trimmed value replaces the entry, so the caller sees it.
                val trimValue = values["user"]!!.trim { it <= ' ' }
                values["user"] = trimValue
                val user = Pattern.compile(USER_PATTERN).matcher(values["user"]!!)
                if (!user.matches()) {
                    showFieldErrorDialog(context, R.string.user)
                    return false
                }
                // Emptiness is tested after the pattern because USER_PATTERN also matches "".
                if (values["user"]?.isEmpty() == true) {
                    showFieldErrorDialog(context, R.string.user)
                    return false
                }
            }

            // CHECK USER CLOUD
            if (values.containsKey("userCloudCreate")) {

                val trimValue = values["userCloudCreate"]!!.trim { it <= ' ' }
                values["userCloudCreate"] = trimValue

                // Finds any character that is not a letter or a space. It is applied only to the
                // first character, so "1abc" fails here with the first-letter dialog while "abc1"
                // passes on.
                val userCloudPattern = Pattern.compile("[^a-z ]", Pattern.CASE_INSENSITIVE)
                when {
                    // An empty value after trimming gives "null" here, so an all-blank entry passes
                    // this check and is refused by the full pattern below.
                    userCloudPattern.matcher(values["userCloudCreate"]?.firstOrNull().toString()).find() -> {
                        showOKDialog(context, R.string.cloud_error_title, R.string.cloud_error_invalid_first_letter)
                        return false
                    }
                    // The full create pattern refuses spaces, so "ab c" fails at this point.
                    !Pattern.compile(USER_CLOUD_CREATE_PATTERN).matcher(values["userCloudCreate"]!!).matches() -> {
                        showFieldErrorDialog(context, R.string.user)
                        return false
                    }
                }
            }

            // CHECK USER CLOUD LOGIN
            if (values.containsKey("userCloudLogin")) {
                val trimValue = values["userCloudLogin"]!!.trim { it <= ' ' }
                values["userCloudLogin"] = trimValue

                val userCloudPattern = Pattern.compile("[^a-z ]", Pattern.CASE_INSENSITIVE)
                when {
                    // The login check uses the warning title but otherwise runs the same
                    // first-letter test as the create check.
                    userCloudPattern.matcher(values["userCloudLogin"]?.firstOrNull().toString()).find() -> {
                        showOKDialog(context, R.string.warning, R.string.cloud_error_invalid_first_letter)
                        return false
                    }
                    // The login pattern allows spaces after the first letter, so "ab c" passes
                    // here.
                    !Pattern.compile(USER_CLOUD_LOGIN_PATTERN).matcher(values["userCloudLogin"]!!).matches() -> {
                        showFieldErrorDialog(context, R.string.user)
                        return false
                    }
                }
            }

            // CHECK PASSWORD
            if (values.containsKey("pass")) {
                val trimValue = values["pass"]!!.trim { it <= ' ' }
                values["pass"] = trimValue
                if (values["pass"]?.isEmpty() == true) {
                    showFieldErrorDialog(context, R.string.password)
                    return false
                }

                // Compares the trimmed password with confirmPass as stored, which is not trimmed.
                // A confirmation with a trailing space therefore counts as a mismatch.
                if (values.containsKey("confirmPass") && values["pass"] != values["confirmPass"]) {
                    showFieldErrorDialog(context, R.string.password_confirmation)
                    return false
                }
            }

            // CHECK PASSWORD CLOUD
            if (values.containsKey("passCloud")) {
                // The cloud password is only trimmed and compared with confirmPass; it has no
                // emptiness or length check.
                val trimValue = values["passCloud"]!!.trim { it <= ' ' }
                values["passCloud"] = trimValue

                if (values.containsKey("confirmPass") && values["passCloud"] != values["confirmPass"]) {
                    showFieldErrorDialog(context, R.string.password_confirmation)
                    return false
                }
            }

            // CHECK PASSWORD CLOUD CREATE
            if (values.containsKey("passCloudCreate")) {
                val trimValue = values["passCloudCreate"]!!.trim { it <= ' ' }
                values["passCloudCreate"] = trimValue

                // Needs at least six characters after trimming, so "  abc12 " (five characters
                // once trimmed) fails.
                if (values["passCloudCreate"]!!.length < 6){
                    showFieldErrorDialog(context, R.string.password)
                    return false
                }

                if (values.containsKey("confirmPass") && values["passCloudCreate"] != values["confirmPass"]) {
                    showFieldErrorDialog(context, R.string.password_confirmation)
                    return false
                }
            }

            // CHECK E-MAIL
            if (values.containsKey("email")) {
                if (!Patterns.EMAIL_ADDRESS.matcher(values["email"]!!).matches()) {
                    showFieldErrorDialog(context, R.string.email)
                    return false
                }
            }

            // CHECK IPV4
            if (values.containsKey("ipv4")) {
                // The "ipv4" key goes through validateIp, which also accepts IPv6.
                if (!validateIp(context, values["ipv4"]!!)) {
                    return false
                }
            }

            // CHECK DDNS
            if (values.containsKey("ddns")) {
                if (!validateDdns(context, values["ddns"]!!)) {
                    return false
                }
            }

            // For serials, only emptiness is checked here. The SERIAL pattern is not applied.
            if (values.containsKey("serial")) {
                if (values["serial"]?.isEmpty() == true) {
                    showFieldErrorDialog(context, R.string.serial)
                    return false
                } else {
                    // Normalises the stored serial with the default locale: " ab 12 " becomes
                    // "AB12".
                    values["serial"] = values["serial"]!!.uppercase(Locale.getDefault()).replace("\\s".toRegex(), "")

                }
            }

            // CHECK PORT
            if (values.containsKey("port")) {
                // toInt throws for non-numeric or out-of-Int text, and the catch reports that the
                // same way as an out-of-range value. "0" and "65535" pass; "-1", "65536" and "80a"
                // fail.
                try {
                    if (values["port"]!!.isEmpty() || (values["port"] ?: "-1").toInt() < 0 || (values["port"]
                            ?: "-1").toInt() > 65535
                    ) {
                        showFieldErrorDialog(context, R.string.service_port)
                        return false
                    }
                } catch (e: Exception) {
                    showFieldErrorDialog(context, R.string.service_port)
                    return false
                }
            }

            // Reached only when every present field has passed its check.
            return true
        }
    }

    /**
     * Applies the same 24-hour rule as the hour check in validateFields, but shows no dialog.
     */
    fun validate(time: String): Boolean {

        // pattern is compiled from the 24-hour time pattern on first use.
        if (pattern == null) pattern = Pattern.compile(TIME24HOURS_PATTERN)
        matcher = pattern!!.matcher(time)
        return matcher!!.matches()

    }
}
