/*
 * Converts between byte arrays and uppercase hexadecimal strings, two characters per byte.
 */
package com.taltatra.rhbase.utils;

/** 
 * 16进制转换工具类 
 * */  
public class DataConverUtil {  


    /** 
     * 将字节转换成16进制字符串
     * @param b byte[] b 字节数组 
     * @return  
     */  
    public static String bytesToHexString(byte[] b) {
    	String ret=null;
        // A null array gives null and an empty one gives "".
        if(b==null){
        	ret=null;
        }else if(b.length==0){
        	ret="";
        }else{
        	StringBuffer sb = new StringBuffer(b.length);
            String tmp = "";
            for (int i = 0; i < b.length; i++) {
                // Masking with 0xFF reads the byte as 0 to 255, so -1 gives "FF"; one-digit
                // results get a leading 0, e.g. 10 gives "0A".
                tmp = Integer.toHexString(0xFF & b[i]);
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp.toUpperCase());
            }
            ret=sb.toString();
        }
        return ret;
    } 
      
    /** 
     * 将16进制字符串转换为byte[]
     *  
     * @param str 
     * @return 
     */     
    public static byte[] StringToBytes(String str) {  
        byte[] b = null;
        int i,h,l,m;
        // Lowercase input is accepted; a null str throws NullPointerException.
        str=str.toUpperCase().trim();
        // An odd length cannot form whole bytes, so the result is null.
        if(str.length()%2!=0){
        	b=null;
        }else{
        	b=new byte[str.length()/2];
        	for(i=0;i<str.length();i++){
    			// 第一位  
    			h= str.charAt(i);
    			if( h < '0' || h > '9') {
    				// Any character outside 0-9 and A-F makes the whole result null.
    				if( h < 'A' || h > 'F' ) {
    					b=null;
    					break;
    				}
    		        // Subtracting 'A' - 10 maps A to F onto 10 to 15.
    		        h -= 'A'-10;
    			} else {
    		        h -= '0';
    			}
    		    h<<=4;
    			i++;
    			// 第二位  
    			l= str.charAt(i);
    			if( l < '0' || l > '9') {
    				if( l < 'A' || l > 'F' ) {
    					b=null;
    					break;
    				}
    		        l -= 'A'-10;
    			} else {
    		        l -= '0';
    			}
    			m=h+l;
    			// i already points at the second character, so i/2 is the pair's index: "3F" gives
    			// 3·16 + 15 = 63 at index 0.
    			b[i/2]=(byte)m;
    		}
        }
        return b;
    }

}
