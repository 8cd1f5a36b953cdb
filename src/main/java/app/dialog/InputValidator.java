package app.dialog;

import android.text.TextUtils;

import common.util.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Input validator.
 */
public class InputValidator {

    public static final String TAG = "d.f.a.k.w";

    /**
     * Instantiates a new Input validator.
     */
    public InputValidator() {
    }

    /**
     * @param data data to be checked
     * @return true if data contains anything other than Alphanumeric and space
     */
    public static boolean hasNonAlphanumeric(String data) {
        // Space is allowed, but tabs and non-ASCII letters count as invalid. An empty string gives
        // false.
        Pattern p = Pattern.compile("[^a-zA-Z0-9 ]");
        Matcher m = p.matcher(data);
        return m.find();
    }

    /**
     * @param password password to be checked
     * @return true if data contains anything other than Alphanumeric and !@#%&*$^-
     */
    public static boolean hasInvalidPasswordChar(String password) {
        // Within the class, '$', '^' and the trailing '-' are literal characters.
        Pattern p = Pattern.compile("[^a-zA-Z0-9!@#%&*$^-]");
        Matcher m = p.matcher(password);
        return m.find();
    }

    /**
     * @param vehicleRegEditable input value to be checked
     * @return true if data contains anything other than Alphanumeric
     */
    public static boolean isInvalidRegNo(String vehicleRegEditable) {

        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        // The pattern runs twice, once for the log. The logged value is true when the number is
        // invalid.
        DebugLog.logDebug(TAG, CommonUtils.generateStringBuilder("isInvalidVehicleRegistrationNo : vehicleRegEditable is valid :").append(p.matcher(vehicleRegEditable).find()).toString());
        return p.matcher(vehicleRegEditable).find();
    }

    /**
     * @param s data to be checked
     * @return true if data starts with 9, 8, 7 or 6
     */
    public static boolean startsWithValidDigit(String s) {
        // Only the first character is checked, so "9abc" passes.
        Pattern p = Pattern.compile("^[9876]");
        Matcher m = p.matcher(s);
        return m.find();
    }

    /**
     * @param s data to be checked
     * @return true if data is exactly 10 characters, contains a digit and is not one digit repeated
     */
    public static boolean isValidPhone(String s) {
        Pattern hasDigit = Pattern.compile("[0-9]");
        // Used with matches(), so exactly 10 characters of any kind: "12345abcde" passes.
        Pattern hasWord = Pattern.compile(".{10}");
        // The backreference matches one digit repeated, such as "0000000000", which fs rejects.
        Pattern allNumber = Pattern.compile("^([0-9])\\1*$");

        Matcher hasNumber = hasDigit.matcher(s);
        Matcher wordLess = hasWord.matcher(s);
        Matcher same = allNumber.matcher(s);

        boolean f = false;
        boolean w = false;
        boolean fs = false;
        if (!TextUtils.isEmpty(s) && hasNumber.find()) {
            f = true;
        }
        if (wordLess.matches()) {
            w = true;
        }
        if (!same.matches()) {
            fs = true;
        }
        return f && w && fs;
    }

    /**
     * @param s data to be checked
     * @return true if data's length is greater or equals to 6
     */
    public static boolean isMinLengthSix(String s) {
        return s.trim().length() >= 6;
    }

    /**
     * @param s data to be checked
     * @return true if data has one lowercase,one uppercase,one number and one special character
     */
//One lowercase, one uppercase, one number, one special character (!,@,#,%,^,&,*,-,$) and minimum 8 characters
    public static boolean isStrongPassword(String s) {
        Pattern hasLowerCase = Pattern.compile("[a-z]");
        Pattern hasUpperCase = Pattern.compile("[A-Z]");
        Pattern hasNumber = Pattern.compile("[0-9]");
        // The trailing '-' is a literal hyphen, not a range.
        Pattern hasSpecial = Pattern.compile("[!@#$%^&*-]");
        // '.' does not match line terminators, so any string containing a newline fails the length
        // test.
        Pattern hasLength = Pattern.compile(".{8,}");


        Matcher hasLowerCase_ = hasLowerCase.matcher(s);
        Matcher hasUpperCase_ = hasUpperCase.matcher(s);
        Matcher hasNumber_ = hasNumber.matcher(s);
        Matcher hasSpecial_ = hasSpecial.matcher(s);
        Matcher hasLength_ = hasLength.matcher(s);

        boolean hasLowerCase__ = false, hasUpperCase__ = false, hasNumber__ = false, hasSpecial__ = false, hasLength__ = false;
        if(hasLowerCase_.find()) {
            hasLowerCase__ = true;
        }
        if(hasUpperCase_.find()) {
            hasUpperCase__ = true;
        }

        if (hasNumber_.find()) {
            hasNumber__ = true;
        }
        if (hasSpecial_.find()) {
            hasSpecial__ = true;
        }
        if (hasLength_.matches()) {
            hasLength__ = true;
        }
        return hasNumber__ && hasLength__ && hasLowerCase__ && hasUpperCase__ && hasSpecial__;
    }


    /**
     * Normalize phone string.
     *
     * @param phone the phone
     * @return the string
     */
    /*
    Normalize phone number: strip spaces, brackets, underscores and hyphens, then a leading +91 or 0
     */
    public static String normalizePhone(String phone) {
        phone = phone.replaceAll("[ ()_-]", "");
        if (phone.startsWith("+91")) { //check if the string starts with +91
            // replace removes every "+91", not only the leading one: "+91+9198" becomes "98".
            phone = phone.replace("+91", ""); //remove string +91 if present
        } else if (phone.startsWith("0")) {  // otherwise check if the string starts with 0
            // Only one leading zero is stripped, so "00..." keeps a zero.
            phone = phone.substring(1);
        }
        return phone;
    }

}
