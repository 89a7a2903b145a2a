package com.torderel.torderel.net.http;

import java.io.File;
import java.nio.charset.Charset;
import java.util.UUID;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * A multipart/form-data body (httpmime) with a known boundary, filled with text fields and files.
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	private final String boundary;
	private final Charset charset;

	private MultipartEntity(String boundary, Charset charset) {
		super(HttpMultipartMode.BROWSER_COMPATIBLE, boundary, charset);
		this.boundary = boundary;
		this.charset = charset;
	}

	public static MultipartEntity create(String charset) {
		return new MultipartEntity(UUID.randomUUID().toString().replace("-", ""), Charset.forName(charset));
	}

	public void addText(String name, String value) {
		addPart(name, new StringBody(value, ContentType.create("text/plain", charset)));
	}

	/** fileName null sends the file's own name. */
	public void addFile(String name, String path, String mime, String fileName) {
		File file = new File(path);
		addPart(name, new FileBody(file, ContentType.create(mime), fileName != null ? fileName : file.getName()));
	}

	/** The parts are added as they come; nothing is left to assemble. */
	public MultipartEntity build() {
		return this;
	}

	public String getBoundary() {
		return boundary;
	}
}
