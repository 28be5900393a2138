package com.dalsavel.devzones;

public class WebServices {

    static String taskdatalink(){
        return "http://203.0.113.10/app/taskdata.php";
    }

    static String registerlink(){
        return "http://203.0.113.10/app/register.php";
    }

    static String taskupdatelink(){
        return "http://203.0.113.10/app/updatetask.php";
    }

    static String addwallet(){
        return "http://203.0.113.10/app/addwallet.php";
    }

    static String redeemlink(){
        return "http://203.0.113.10/app/redeem.php";
    }

    static String levelonereferrallink(){
        return "http://203.0.113.10/app/levelonereferraldisplay.php";
    }

    static String installbtnenabledlink(){
        return "http://203.0.113.10/app/installbtnenable.php";
    }

    static String notificationlink(){
        return "http://203.0.113.10/app/notification.php";
    }

    static String updateinstalls(){
        return "http://203.0.113.10/app/updateinstalls.php";
    }

    static String alltasklink(){
        return "http://203.0.113.10/app/alltask.php";
    }

    static String contactUslink(){
        return "http://203.0.113.10/app/contactUs.php";
    }

    static String isUserPresent(){
        return "http://203.0.113.10/app/isUserPresent.php";
    }

    static String unblocktasklink(){
        return "http://203.0.113.10/app/unblocktasks.php";
    }

    static String alldatalink(){
        return "http://203.0.113.10/app/alldata.php";
    }

    static String walletblocklink(){
        return "http://203.0.113.10/app/walletblock.php";
    }

    static String websitelink(){
        return "http://203.0.113.10/app/displaywebsitelink.php";
    }

    static String websitebtnenabledlink(){
        return "http://203.0.113.10/app/websitetaskbtnenabled.php";
    }

    static String subscribelink(){
        return "http://203.0.113.10/app/displaysubscribelink.php";
    }

    static String subscribebtnenabledlink(){
        return "http://203.0.113.10/app/subscribetaskbtnenabled.php";
    }

    static String updatevisits(){
        return "http://203.0.113.10/app/updatevisits.php";
    }

    static String updatesubscribe(){
        return "http://203.0.113.10/app/updatesubscribe.php";
    }

    static String displaybalancelink(){
        return "http://203.0.113.10/app/displaybalance.php";
    }

    static String addtaskpoints(){
        return "http://203.0.113.10/app/addtaskpoints.php";
    }

    static String referralsdisplay(){
        return "http://203.0.113.10/app/referralsdisplay.php";
    }

    static String adcodedisplay(){
        return "http://203.0.113.10/app/adcodedisplay.php";
    }

}
