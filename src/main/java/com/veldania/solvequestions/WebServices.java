/*
 * Central list of the server endpoints the app calls: each static method returns a fixed absolute
 * HTTP address of one server script, and all of them share the same host and directory. Callers
 * fetch the string and open a connection to it, as ContactUsActivity does for its form; nothing
 * here builds query strings, adds parameters or opens connections. Because every address repeats
 * the same host and directory prefix, moving the server means editing each method in turn. Method
 * names and script file names do not always line up, so trace a server call by the literal, not
 * the method name.
 */
package com.veldania.solvequestions;

public class WebServices {

    /**
     * Returns a constant with no parameters attached, so callers must send any fields in the
     * request body or add their own query string.
     */
    public static String registerlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/register.php";
    }

    public static String alldatalink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/alldata.php";
    }

    public static String isUserPresent(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/isUserPresent.php";
    }

    public static String unblocktasklink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/unblocktasks.php";
    }

    public static String taskdatalink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/taskdata.php";
    }

    public static String displaybalancelink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/displaybalance.php";
    }

    public static String displayreferralbalance(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/displayreferralbalance.php";
    }

    public static String walletblocklink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/walletblock.php";
    }

    public static String contactUslink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/contactUs.php";
    }

    /**
     * Separate script from referralredeemlink, so the two are not interchangeable.
     */
    public static String redeemlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/redeem.php";
    }

    public static String referralredeemlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/referralredeem.php";
    }

    public static String notificationlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/notification.php";
    }

    /**
     * The method name leaves out the display prefix that the script's file name carries.
     */
    public static String websitelink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/displaywebsitelink.php";
    }

    /**
     * One of three btnenabled getters, with subscribebtnenabledlink and installbtnenabledlink,
     * each pointing at its own script.
     */
    public static String websitebtnenabledlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/websitetaskbtnenabled.php";
    }

    public static String updatevisits(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/updatevisits.php";
    }

    public static String subscribelink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/displaysubscribelink.php";
    }

    public static String subscribebtnenabledlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/subscribetaskbtnenabled.php";
    }

    public static String updatesubscribe(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/updatesubscribe.php";
    }

    /**
     * Unlike the other two btnenabled getters, this script name ends in enable rather than
     * enabled, so copy this literal rather than the pattern.
     */
    public static String installbtnenabledlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/installbtnenable.php";
    }

    public static String updateinstalls(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/updateinstalls.php";
    }

    public static String adcodedisplay(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/adcodedisplay.php";
    }

    public static String fetchpoints(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/fetchpoints.php";
    }

    /**
     * The script name drops the link suffix that the method name has.
     */
    public static String updatescratchlink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/updatescratch.php";
    }

    public static String addwallet(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/addwallet.php";
    }

    /**
     * The method name adds a show prefix that the script name lacks.
     */
    public static String showcardscratched(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/cardscratched.php";
    }

    /**
     * Named taskupdate, but it points at the updatetask script, with the two words swapped.
     */
    public static String taskupdatelink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/updatetask.php";
    }

    public static String alltasklink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/alltask.php";
    }

    public static String addtaskpoints(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/addtaskpoints.php";
    }

    public static String referralsdisplay(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/referralsdisplay.php";
    }

    /**
     * The script name adds a display suffix that the method name omits.
     */
    public static String levelonereferrallink(){
        return "http://203.0.113.10/OrderrVeldaNiaSolveQuestionsAndEarnOrderr/levelonereferraldisplay.php";
    }
}
