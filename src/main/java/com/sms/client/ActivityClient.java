/*
 * Sends activity-related calls to an HTTP service as POST requests and returns the service's
 * response body as one string. Every input travels as a request header. Both static methods follow
 * the same steps: open the connection, set timeouts and headers, read the body line by line, then
 * disconnect in a finally block. The two methods share only the class logger. Any IOException,
 * including an HTTP error status or a malformed URL, is logged and yields an empty string.
 */
package com.sms.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class ActivityClient {
	
    private final static Logger LOG = Logger.getLogger(ActivityClient.class);
    
    /**
     * Each argument except the path becomes a header of the same name, and no request body is
     * written even though output is enabled. A URL whose scheme is not HTTP makes the cast below
     * fail with a ClassCastException, which is not caught.
     */
    public static String putRecordAction(String type,String custId,String validFlag,String parameter,String parameter1 , String recordActionPath) throws Exception {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        String result = "";
        try {
            URL url = new URL(recordActionPath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Connecting may take up to 30 000 ms and each read up to 60 000 ms. Going past either
            // throws SocketTimeoutException, an IOException, so the caller gets an empty string.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("type", type);
            conn.addRequestProperty("custId", custId);
            conn.addRequestProperty("validFlag", validFlag);
            conn.addRequestProperty("parameter", parameter);
            conn.addRequestProperty("parameter1", parameter1);
            conn.connect();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));
            String line = "";
            // readLine strips line terminators, so a body with the lines "a" and "b" comes back as
            // "ab".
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
     * Uses the same request pattern as putRecordAction, sending only the customer and mission ids
     * as headers.
     */
    public static String getMissionProgress(String custId,String missionId , String missionProgressPath) throws Exception {
        HttpURLConnection conn = null;
        String result = "";
        BufferedReader reader = null;
        try {
            URL url = new URL(missionProgressPath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("missionId", missionId);
            conn.addRequestProperty("custId", custId);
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
     * Takes the target server from the system property "server", uses a built-in default when it
     * is unset, and appends the service path to it.
     */
    public static void main(String[] args) throws Exception{
    	String server = System.getProperty("server", "http://172.29.10.116:8080");
    	String recordActionPath = server + "/traffic-access/service/plain/recordAction";
    	String info = ActivityClient.getMissionProgress("100003556","",recordActionPath);
    	info = "";
    	System.out.println(info);
    }
}
