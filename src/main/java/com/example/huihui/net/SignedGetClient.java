/*
 * Sends a GET carrying appkey, a SHA-1 signature and the given parameters, and returns the
 * response body as text. The signature covers appkey, then each key followed by its value in
 * sorted key order, then appsecret; with appkey "k", params {b: "2", a: "1"} and secret "s" the
 * hashed text is "ka1b2s". The hex digest is upper-cased and sent as sign. A new commons
 * HttpClient is built on each call, the query is encoded as UTF-8, and the body is read line by
 * line; encoding or I/O failures return null.
 */
package com.example.huihui.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.http.protocol.HTTP;

/**
 * HTTP Get With Sign客户端辅助类
 */
public final class SignedGetClient {
    
    /**
     * 带签名的get提交
     * @param uri
     *        GET表单提交提交URI
     * @param appkey
     *       appKey
     * @param appsecret
     *       appSecret密钥
     * @param params
     *       参数
     * @return 服务端返回字符串
     */
    public static String signedGet(String uri,String appkey,String appsecret,Map<String, String> params){
        //签名信息
        String[] keys = params.keySet().toArray(new String[]{});
        // Sorting makes the signature independent of the map's iteration order; the query string
        // below follows map order, which does not change the signed text.
        Arrays.sort(keys);//排序
        StringBuilder keyValue = new StringBuilder();
        keyValue.append(appkey);
        for (String key : keys) {
            keyValue.append(key).append(params.get(key));
        }
        keyValue.append(appsecret);
        // SHA-1 gives 20 bytes, so the hex sign is 40 characters before upper-casing.
        String sign = new String(Hex.encodeHex(DigestUtils.sha(keyValue.toString())));
        sign = sign.toUpperCase();//转成大写
        //提交链接
        StringBuilder url = new StringBuilder();
        url.append("appkey=").append(appkey).append("&sign=").append(sign);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Values are appended unescaped here; escaping happens once in URIUtil.encodeQuery
            // below.
            url.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        String queryString = url.toString();
        
        //初始化Apache Commons HttpClient
        StringBuffer result = new StringBuffer();
        HttpClientParams clientParams = new HttpClientParams();
        // 1000 ms is the longest wait for a connection from the client's manager.
        clientParams.setConnectionManagerTimeout(1000L);
        HttpClient client = new HttpClient(clientParams);
        
        //创建Get方法实例  
        HttpMethod method = new GetMethod(uri);
        try{
            if(queryString != null && !TextUtils.isEmpty(queryString)){
                // encodeQuery escapes characters not allowed in a query but keeps the & and =
                // separators, so the pairs stay split.
                String encodeQuery = URIUtil.encodeQuery(queryString, HTTP.UTF_8);
                method.setQueryString(encodeQuery);
            }
            //发起提交
            client.executeMethod(method);
            //读取响应数据
            BufferedReader reader = new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream(), HTTP.UTF_8));
            String line;
            while ((line = reader.readLine())!= null) {
                // Every line, the last one included, gets the platform line separator appended, so
                // the result ends with one even if the body did not.
                result.append(line).append(System.getProperty("line.separator"));
            }
            reader.close();
        }catch(URIException e){
            //查询串编码失败，返回null
            return null;
        }catch(IOException e){
          //IO异常，返回null
          return null;
        }finally{
            //释放连接
            method.releaseConnection();
        }
        // Returns null when encoding or IO fails. The status code is
        // not checked, so error bodies are returned as well.
        return result.toString();
    }
}
