package com.zenreren.dislike;

/**
 * Type byte 0x12 here, unlike 0x0F for strings; entries start at 0x7F120000.
 */
public final class R$xml {

    public static final int network_security_config = 2131886080;
    public static final int update_file_paths = 2131886081;
    
}
