/*
 * Holds a version-check reply whose fields map to the JSON keys version, crc32 and updVersion
 * through JsonField annotations; only version and crc32 have setters, and updVersion starts at 3.
 */
package com.ixtetia.pay.plugin.libs;

public final class CheckVersionResult extends JsonModel{
    @JsonField(name = "version")
    private int version;
    @JsonField(name = "crc32")
    private long crc32;
    @JsonField(name = "updVersion")
    public int updVersion = 3;

    private int getVersion(){
    	return version;
    }

    private long getCrc32(){
    	return crc32;
    }

    public final void setVersion(int ver){
        version = ver;
    }
    public final void setCrc32(long crc){
        crc32 = crc;
    }
    static final String checkVersionTag = "CheckVersionR";
}//endOfCheckVersionResult
