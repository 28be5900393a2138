package com.dalsavel.devzones;

public class WebServices {

    static String taskdatalink(){
        return "https://203.0.113.10/app/taskdata.php";
    }

    static String registerlink(){
        return "https://203.0.113.10/app/register.php";
    }

    static String taskupdatelink(){
        return "https://203.0.113.10/app/updatetask.php";
    }

    static String addwallet(){
        return "https://203.0.113.10/app/addwallet.php";
    }

    static String redeemlink(){
        return "https://203.0.113.10/app/redeem.php";
    }

    static String levelonereferrallink(){
        return "https://203.0.113.10/app/levelonereferraldisplay.php";
    }

    static String installbtnenabledlink(){
        return "https://203.0.113.10/app/installbtnenable.php";
    }

    static String notificationlink(){
        return "https://203.0.113.10/app/notification.php";
    }

    static String updateinstalls(){
        return "https://203.0.113.10/app/updateinstalls.php";
    }

    static String alltasklink(){
        return "https://203.0.113.10/app/alltask.php";
    }

    static String contactUslink(){
        return "https://203.0.113.10/app/contactUs.php";
    }

    static String isUserPresent(){
        return "https://203.0.113.10/app/isUserPresent.php";
    }

    static String unblocktasklink(){
        return "https://203.0.113.10/app/unblocktasks.php";
    }

    static String alldatalink(){
        return "https://203.0.113.10/app/alldata.php";
    }

    static String walletblocklink(){
        return "https://203.0.113.10/app/walletblock.php";
    }

    static String websitelink(){
        return "https://203.0.113.10/app/displaywebsitelink.php";
    }

    static String websitebtnenabledlink(){
        return "https://203.0.113.10/app/websitetaskbtnenabled.php";
    }

    static String subscribelink(){
        return "https://203.0.113.10/app/displaysubscribelink.php";
    }

    static String subscribebtnenabledlink(){
        return "https://203.0.113.10/app/subscribetaskbtnenabled.php";
    }

    static String updatevisits(){
        return "https://203.0.113.10/app/updatevisits.php";
    }

    static String updatesubscribe(){
        return "https://203.0.113.10/app/updatesubscribe.php";
    }

    static String displaybalancelink(){
        return "https://203.0.113.10/app/displaybalance.php";
    }

    static String addtaskpoints(){
        return "https://203.0.113.10/app/addtaskpoints.php";
    }

    static String referralsdisplay(){
        return "https://203.0.113.10/app/referralsdisplay.php";
    }

    static String adcodedisplay(){
        return "https://203.0.113.10/app/adcodedisplay.php";
    }

}
