package standin;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.crypto.Cipher;
import org.junit.Test;

public class DevSmokeTest {
    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream();
        String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(url.replaceAll(".*/", "") + " -> " + c.getResponseCode() + " " + (s.length() > 400 ? s.substring(0, 400) : s));
        return s;
    }
    static Map<String, Object> j(String s) { return Json.object(s); }
    static String A = "https://api.service.example:443/app/";

    @Test public void smoke() throws Exception {
        StandInServer.start();
        StandInServer.start();
        assertEquals("886", String.valueOf(j(post(A + "checkLogOn.htm", "sesskey=bad")).get("status")));
        post(A + "sendSMS.htm", "sesskey=&userMob=13900001111&messageTag=register");
        String code = StandInServer.smsCode("13900001111");
        String pw = StandInServer.md5("secret");
        assertEquals("3", String.valueOf(j(post(A + "registerWithSms_v2.htm", "password=" + pw + "&userMob=13900001111&verify=000000x")).get("status")));
        assertEquals("1", String.valueOf(j(post(A + "registerWithSms_v2.htm", "password=" + pw + "&userMob=13900001111&verify=" + code)).get("status")));
        assertEquals("3", String.valueOf(j(post(A + "login.htm", "userAccount=13900001111&password=bad")).get("status")));
        Map<String, Object> login = j(post(A + "login.htm", "userAccount=13900001111&password=" + pw));
        String key = (String) login.get("sesskey");
        assertEquals("1", String.valueOf(j(post(A + "checkLogOn.htm", "sesskey=" + key)).get("status")));
        Map<String, Object> auth = j(post("https://api.payment.example:443/service/authBox-v3.htm", "sesskey=" + key + "&boxId=BOX1&authRandom=12345678&desMessage=" + StandInServer.hex(Readers.aesBlock(Readers.deviceKey("BOX1"), java.util.Arrays.copyOf("12345678".getBytes(), 16))) + "AB"));
        assertEquals(92L, auth.get("status"));
        post(A + "bindBox.htm", "sesskey=" + key + "&boxId=BOX1&bindType=1");
        auth = j(post("https://api.payment.example:443/service/authBox-v3.htm", "sesskey=" + key + "&boxId=BOX1&authRandom=12345678&desMessage=" + StandInServer.hex(Readers.aesBlock(Readers.deviceKey("BOX1"), java.util.Arrays.copyOf("12345678".getBytes(), 16))) + "AB"));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(Base64.getDecoder().decode(System.getProperty("standin.rsa.pubkey")))));
        String wk = new String(rsa.doFinal(StandInServer.unhex((String) auth.get("wk"))));
        assertEquals(auth.get("wkMD5"), StandInServer.md5(wk));
        assertEquals(120, ((String) auth.get("wkMk")).length());
        Map<String, Object> r = j(post(A + "getBoxRandoms.htm", "sesskey=" + key + "&boxId=BOX1&cardNo=6222****1234&appCode=1001011&source=torderel"));
        String content = "{\"userId\":\"" + login.get("userId") + "\",\"boxId\":\"BOX1\",\"boxRandomNum\":\"" + r.get("boxRandomNum") + "\",\"track\":\"T\",\"pin\":\"P\",\"payCardNum\":\"6222021234\",\"mobile\":\"13900001111\",\"payMoney\":\"3000\",\"merId\":\"M1001\"}";
        String md5c = StandInServer.hex(StandInServer.cipher("AES", Cipher.ENCRYPT_MODE, wk.getBytes(), content.getBytes()));
        String mac = StandInServer.hex(StandInServer.cipher("DES", Cipher.ENCRYPT_MODE, "12345678".getBytes(), md5c.getBytes()));
        Map<String, Object> pay = j(post("https://www.pay.example:443/app/setMobilePay.htm", "sesskey=" + key + "&md5Content=" + md5c + "&mac=" + mac));
        assertEquals(1L, pay.get("payResult"));
        pay = j(post("https://www.pay.example:443/app/setMobilePay.htm", "sesskey=" + key + "&md5Content=" + md5c + "&mac=" + mac));
        assertEquals(2L, pay.get("payResult"));
        assertEquals(2L, j(post("https://api.payment.example:443/service/authBox-v3.htm", "sesskey=" + key + "&boxId=BOX1&authRandom=12345678&desMessage=00")).get("status"));
        Map<String, Object> sp = j(post("https://api.payment.example:443/service/syncPubKey.htm", "sesskey=" + key + "&boxId=BOX1&authRandom=0102030405060708"));
        assertEquals(1L, j(post("https://api.payment.example:443/service/syncResult.htm", "sesskey=" + key + "&boxId=BOX1&authCode=" + sp.get("authCode") + "&pubKey=" + sp.get("pubKey") + "&syncResult=2")).get("status"));
        post(A + "getRecordList.htm", "sesskey=" + key + "&startNums=0&newsNum=10&orderStatus=0");
        post(A + "getCreditFee.htm", "sesskey=" + key + "&payMoney=100000&boxId=BOX1&cardNum=1");
        post("https://www.pay.example:443/app/getProvince.htm", "receiverType=2&clientVersion=1");
        post("https://www.pay.example:443/app/getWaterPay.htm", "cityId=440100&merId=W4401&payAccount=2001001");
        post(A + "checkClientVersion.htm", "clientSystem=Android&clientVersion=android1.2.0");
        post(A + "qrOrderQuery.htm", "sesskey=" + key + "&qrCodeInfo=QRO-1001");
        String c = "http://api.cinema.example/api2/";
        post(c + "mobile/getCurHotMovies.xhtml", "citycode=310000");
        post(c + "mobile/cinemaList.xhtml", "citycode=310000&type=all&movieid=1001&from=0&maxnum=10");
        post(c + "mobile/openDateList.xhtml", "citycode=310000&cinemaid=C01&movieid=1001");
        post(c + "order/opiSeatInfo.xhtml", "mpid=50001");
        String chk = post(c + "partner/examplepartner/toCheckLogin.xhtml", "iboxUserId=13900001111&token=" + login.get("userId"));
        String me = chk.replaceAll(".*<memberEncode>([^<]*)<.*", "$1");
        String ord = post(c + "order/addTicketOrder.xhtml", "memberEncode=" + me + "&mobile=13900001111&mpid=50001&seatLabel=1:1,1:2");
        post(c + "order/opiSeatInfo.xhtml", "mpid=50001");
        String tn = ord.replaceAll(".*<tradeno>([^<]*)<.*", "$1");
        post(c + "partner/boxpay/addOrderToBoxPay.xhtml", "memberEncode=" + me + "&orderId=" + tn);
        post(c + "mobile/orderList.xhtml", "memberEncode=" + me + "&from=0&maxnum=10");
        post("http://api.map.baidu.com/geocoder?location=31.2,121.4&output=json", "");
        HttpURLConnection img = (HttpURLConnection) new URL(A + "verifyCode.htm").openConnection();
        img.setRequestMethod("POST");
        assertEquals(200, img.getResponseCode());
        System.out.println("captcha " + StandInServer.captchaCode() + " bytes " + img.getInputStream().readAllBytes().length);
    }
}
