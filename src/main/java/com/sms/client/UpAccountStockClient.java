/*
 * Exposes two HTTP calls, each sending an order id and a customer id as request headers to a
 * caller-supplied endpoint and returning the response text. The two methods follow the same steps,
 * differ only in the path they receive, and do not depend on each other, so they can be called in
 * either order. Each opens its own connection, reads the whole body with lines joined without
 * separators, and disconnects in finally. An IOException produces an empty string.
 */
package com.sms.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class UpAccountStockClient {
	
    private final static Logger LOG = Logger.getLogger(UpAccountStockClient.class);
    
    /**
     * The path comes last and must be an HTTP URL. A malformed one raises MalformedURLException,
     * which the catch below handles as an IOException.
     */
    public static String putAccount(String orderId, String custId , String accountPath) throws Exception {
       HttpURLConnection conn = null;
       String result = "";
       BufferedReader reader = null;
        try {
            URL url = new URL(accountPath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.addRequestProperty("Accept", "*/*");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("orderId", orderId);
            conn.addRequestProperty("custId", custId);
            // connect() sends the headers. getInputStream on the next line throws for an HTTP
            // error status, which also ends in the catch block.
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
     * Follows the same flow as putAccount against the stock path, sending the same two headers.
     */
    public static String putCustStock(String orderId, String custId ,String stockPath) throws Exception {
        HttpURLConnection conn = null;
        String result = "";
        BufferedReader reader = null;
         try {
             URL url = new URL(stockPath);
             conn = (HttpURLConnection)url.openConnection();
             conn.setRequestMethod("POST");
             conn.setDoOutput(true);
             conn.setDoInput(true);
             conn.setConnectTimeout(30 * 1000);
             conn.setReadTimeout(60 * 1000);
             conn.addRequestProperty("Accept", "*/*");
             conn.addRequestProperty("Content-Type", "text/plain");
             conn.addRequestProperty("orderId", orderId);
             conn.addRequestProperty("custId", custId);
             conn.connect();
             reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));
             String line = "";
             while( (line = reader.readLine()) != null)
             {
                 // The body is built by repeated string concatenation, so the lines "x" and "y"
                 // yield "xy".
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
     * Calls putAccount and then putCustStock with the same sample ids against the server from the
     * "server" system property or its default.
     */
    public static void main(String[] args) throws Exception{
    	String server = System.getProperty("server", "http://172.29.10.119:8080");
    	String accountPath = server + "/traffic-access/service/plain/putAccount";
    	String accountStock = UpAccountStockClient.putAccount("100000084", "100000084", accountPath);
    	System.out.println(accountStock);
    	
    	String stockPath = server + "/traffic-access/service/plain/putCustStock";
    	String custStock = UpAccountStockClient.putCustStock("100000084", "100000084", stockPath);
    	System.out.println(custStock);
    }
}
