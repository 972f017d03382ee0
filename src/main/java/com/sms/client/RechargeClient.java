/*
 * Wraps three recharge-related endpoints of an HTTP service as static calls. Each call posts its
 * arguments as request headers with no body, allows 30 s to connect and 60 s per read, and joins
 * the response lines into one string. Each call opens and disconnects its own connection, so calls
 * share nothing but the logger. An IOException at any step, such as an HTTP error status, a
 * timeout or a malformed URL, is logged and turned into an empty return value.
 */
package com.sms.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class RechargeClient {
	
    private final static Logger LOG = Logger.getLogger(RechargeClient.class);
    
    /**
     * Sends recordId, sid, custId and telPhone as headers to the path, which comes last and is
     * used as given. A URL that is not HTTP makes the cast fail with an uncaught
     * ClassCastException.
     */
    public static String putPackageRecharge(String recordId, String sid ,String custId, String telPhone, String packageRechargePath) throws Exception {
       HttpURLConnection conn = null;
       String result = "";
       BufferedReader reader = null;
        try {
            URL url = new URL(packageRechargePath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("sid", sid);
            conn.addRequestProperty("custId", custId);
            conn.addRequestProperty("telPhone", telPhone);
            conn.addRequestProperty("recordId", recordId);
            conn.connect();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));
            String line = "";
            while( (line = reader.readLine()) != null)
            {
                // Because readLine strips terminators, the lines of a multi-line response are
                // joined with nothing between them.
                result += line;  
            }
            // The isInfoEnabled check avoids building the concatenated message when info logging
            // is off.
            if(LOG.isInfoEnabled())
            	LOG.info("result is:"+result);
            reader.close();
            // Returning here still runs the finally block, so the connection is disconnected
            // before the caller receives the result.
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            // getMessage() may be null, and then the logged text ends in "null".
            LOG.error("result error:"+e.getMessage());
            result = "";
        } finally {
            if(conn != null)
            	conn.disconnect();
        }
        
        return result;
    }
    
    /**
     * Carries the card key and card secret as headers alongside customer, phone and record ids.
     * Unlike the other two methods, it does not call connect explicitly.
     */
    static public String putCardRecharge(String recordId,String custId,String telPhone,String cardKey,String cardSecret, String cardRechargePath) throws Exception {
        HttpURLConnection conn = null;
        String result = "";
        BufferedReader reader = null;
        try {
            URL url = new URL(cardRechargePath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("custId", custId);
            conn.addRequestProperty("telPhone", telPhone);
            conn.addRequestProperty("cardKey", cardKey);
            conn.addRequestProperty("cardSecret", cardSecret);
            conn.addRequestProperty("recordId", recordId);
            // getInputStream() opens the connection implicitly
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));
            String line = "";
            while( (line = reader.readLine()) != null)
            {
                result += line;  
            }
            if(LOG.isInfoEnabled())
            	LOG.info("result is:"+result);
            reader.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            LOG.error("result error:"+e.getMessage());
            result = "";
        } finally {
            if(conn != null)
            	conn.disconnect();
        }
        
        return result;
    }
    
    /**
     * Takes the same arguments in the same order as putPackageRecharge and sends the same four
     * headers; only the target path differs.
     */
    public static String putPackages(String recordId,String sid,String custId,String telPhone, String putPackagesPath) throws Exception {
        HttpURLConnection conn = null;
        String result = "";
        BufferedReader reader = null;
        try {
            URL url = new URL(putPackagesPath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("sid", sid);
            conn.addRequestProperty("custId", custId);
            conn.addRequestProperty("telPhone", telPhone);
            conn.addRequestProperty("recordId", recordId);
            conn.connect();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));
            String line = "";
            while( (line = reader.readLine()) != null)
            {
                result += line;  
            }
            if(LOG.isInfoEnabled())
            	LOG.info("result is:"+result);
            reader.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            LOG.error("result error:"+e.getMessage());
            result = "";
        } finally {
            if(conn != null)
            	conn.disconnect();
        }
        
        return result;
    }
    
    /**
     * Calls the three endpoints in turn against the server from the "server" system property, or
     * its default, and prints each response. An empty line means that call hit an I/O error.
     */
    public static void main(String[] args) throws Exception{
    	String server = System.getProperty("server", "http://172.29.10.108:8080");
    	String packageRechargePath = server + "/traffic-access/service/plain/putPackageRecharge";
    	String packageRecharge = RechargeClient.putPackageRecharge("19709553342042", "19709553342042","100003391", "13800000001", packageRechargePath);
    	System.out.println(packageRecharge);
    	
    	String cardRechargePath = server + "/traffic-access/service/plain/putCardRecharge";
    	String cardRecharge = RechargeClient.putCardRecharge("19709553342042", "13800000001", "13800000001", "19709553342042", "19709553342042", cardRechargePath);
    	System.out.println(cardRecharge);
    	
    	String putPackagesPath =server + "/traffic-access/service/plain/putPackages";
    	String putPackages = RechargeClient.putPackages("19709553342042","19709553342042", "100003391", "13800000001",putPackagesPath);
    	System.out.println(putPackages);
    }
}
