package com.dalsavel.bestkingdevlopersz;

public class WebServices {
    static String registerlink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/register.php";
    }
    static String redeemlink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/redeem.php";
    }
    static String taskdatalink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/taskdata.php";
    }
    static String alltasklink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/alltask.php";
    }
    static String taskupdatelink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/updatetask.php";
    }
    static String levelonereferrallink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/levelonereferraldisplay.php";
    }
    static String referralsdisplay(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/referralsdisplay.php";
    }
    static String subscribelink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/displaysubscribelink.php";
    }
    static String websitelink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/displaywebsitelink.php";
    }
    static String alldatalink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/alldata.php";
    }
    static String notificationlink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/notification.php";
    }
    static String unblocktasklink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/unblocktasks.php";
    }
    static String walletblocklink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/walletblock.php";
    }
    static String updatevisits(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/updatevisits.php";
    }
    static String updatesubscribe(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/updatesubscribe.php";
    }
    static String isUserPresent(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/isUserPresent.php";
    }
    static String contactUslink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/contactUs.php";
    }
    static String addtaskpoints(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/addtaskpoints.php";
    }
    static String addwallet(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/addwallet.php";
    }
    static String installbtnenabledlink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/installbtnenable.php";
    }
    static String subscribebtnenabledlink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/subscribetaskbtnenabled.php";
    }
    static String updateinstalls(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/updateinstalls.php";
    }
    static String displaybalancelink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/displaybalance.php";
    }
    static String adcodedisplay(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/adcodedisplay.php";
    }
    static String websitebtnenabledlink(){
        return "https://203.0.113.10/OrderrChampionEarnnnningggOrderr/websitetaskbtnenabled.php";
    }
}
