/*
 * Posts a shop product id and a phone number to an HTTP endpoint as request headers and returns
 * the response body as a single string, with its lines joined without separators. Any IOException
 * is logged and gives back an empty string.
 */
package com.sms.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class TelphoneClient {
	
    private final static Logger LOG = Logger.getLogger(TelphoneClient.class);
    
    /**
     * Allows 30 000 ms to connect and 60 000 ms per read. The finally block disconnects whether
     * the read succeeds or fails.
     */
    public static String vaildTelphone(String shopProductId, String telPhone, String telPath) throws Exception {
        HttpURLConnection conn = null;
        String result = "";
        BufferedReader reader = null;
        try {
            URL url = new URL(telPath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("shopProductId", shopProductId);
            conn.addRequestProperty("telPhone", telPhone);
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
     * Sends one sample check to the server named by the "server" system property, or to the
     * built-in default, and prints whatever comes back.
     */
    public static void main(String[] args) throws Exception{
    	String server = System.getProperty("server", "http://172.29.10.119:8080");
    	String telPath = server + "/traffic-access/service/plain/vaildTelphone";
    	String code = TelphoneClient.vaildTelphone("14463970549552", "13800000002", telPath);
    	System.out.println(code);
    }
}
