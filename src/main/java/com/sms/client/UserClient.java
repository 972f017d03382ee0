/*
 * Logs a user in through an HTTP endpoint by posting the account and password as request headers,
 * and returns the response body as one string. Unlike the methods of the other clients, it takes
 * the path first and declares no checked exception. I/O failures are logged and become an empty
 * string.
 */
package com.sms.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class UserClient {
	
    private final static Logger LOG = Logger.getLogger(UserClient.class);
    
    /**
     * Arguments come in the order path, account, password. The password goes into the header
     * exactly as given, so any encoding must happen before the call, as main does.
     */
    public static String userLogin(String loginPath, String account ,String password){
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        String result = "";
        try {
            URL url = new URL(loginPath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("account", account);
            conn.addRequestProperty("password", password);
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
    
    public static void main(String[] args) throws Exception{
    	String server = System.getProperty("server", "http://192.168.1.98:8080");
    	String loginPath = server + "/traffic-sdk/service/login/login";
    	// Both getBytes() and new String use the platform default charset. The Base64 text
    	// produced here is what the header carries as the password.
    	String base = new String(Base64.encodeBase64("PASSWORD".getBytes()));
    	String info = UserClient.userLogin(loginPath, "testuser",base);
    	System.out.println(info);
    }
}
