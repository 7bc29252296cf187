/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or null when
 * the input is empty by StringUtils.isEmpety or when hashing throws.
 */
package com.evvera.reader.utils;

import java.security.MessageDigest;

public class MD5Utils {
	public static String getStringMD5(String value){
		String paramsMd5 = null;
		if(!StringUtils.isEmpety(value)){
			 try{
				 MessageDigest digest = MessageDigest.getInstance("MD5");  
			     digest.reset();  
			     digest.update(value.getBytes("UTF-8"));  
			     byte[] bs = digest.digest(); 
			     StringBuilder hexString = new StringBuilder();
			     for (byte b : bs) { 
			            // Masking with 0xFF turns the signed byte into 0–255, and single digits
			            // are zero-padded, so byte 0x0A yields "a" and is written as "0a".
			            String hex = Integer.toHexString(0xFF & b); 
			            if (hex.length() == 1) { 
			                hexString.append('0');
			            } 
			            hexString.append(hex); 
			       } 
			        
			      paramsMd5 = hexString.toString();
			 }catch(Exception ex){
				 ex.printStackTrace();
			 }
		}
		return paramsMd5;
	}
}
