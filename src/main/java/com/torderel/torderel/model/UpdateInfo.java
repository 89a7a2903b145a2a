/*
 * Holds update information parsed from a JSON reply: a result code, a version string, a download
 * link, a size, a description text and an md5 value. parse returns null for a null object;
 * otherwise it reads all six fields. Two JSON keys differ from the field names they fill.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

/**
 * 版本更新信息
 */
public class UpdateInfo implements Serializable {

	/**
	 * Fixed stream identity for Java serialization; keep it unchanged so that stored instances
	 * still deserialize.
	 */
	private static final long serialVersionUID = 1271147182384837837L;
	private int result;
	private String newVersion;
	private String fileUrl;
	private String fileSize;
	private String content;
	private String md5;

	public static UpdateInfo parse(JSONObject json) {
		UpdateInfo model = null;
		if (json == null) {
			return model;
		}
		model = new UpdateInfo();
		model.setResult(JsonUtil.optInt(json, "result"));
		// The key is spelled "lastestVersion", and the next key is "fileURL" in capitals.
		// JSONObject keys are case-sensitive, so these strings must match the reply exactly and
		// must not be renamed to match the fields.
		model.setNewVersion(JsonUtil.optString(json, "lastestVersion"));
		model.setFileSize(JsonUtil.optString(json, "fileSize"));
		model.setFileUrl(JsonUtil.optString(json, "fileURL"));
		model.setMd5(JsonUtil.optString(json, "md5"));
		// The content string passes through CommonUtils.unescapeNewlines before it is stored, so
		// getContent returns the converted text rather than the raw JSON value.
		model.setContent(CommonUtils.unescapeNewlines(JsonUtil.optString(json, "content")));
		return model;
	}
	
	
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getMd5() {
		return md5;
	}

   /**
    * Lists all six fields.
    */
   @Override
    public String toString() {
        return "UpdateInfo [result=" + result + ", newVersion=" + newVersion + ", fileSize=" + fileSize + ", fileUrl="
                + fileUrl + ", content=" + content + ", md5=" + md5 + "]";
    }

}
