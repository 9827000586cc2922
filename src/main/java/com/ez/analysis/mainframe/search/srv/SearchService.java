/*
 * Runs a project search against a remote service. doQuery finds the endpoint, makeRequest builds a
 * URL and a JSON body, doRequest sends them through the SSO service, and processResults parses the
 * reply. Items, the summary and error messages go to the caller's IResultHandler. HTTP failures
 * are shown through LogUtil, with the server's error text extracted by printErrorDetails where
 * possible.
 */
package com.ez.analysis.mainframe.search.srv;

import com.ez.analysis.mainframe.search.internal.Messages;
import com.ez.analysis.mainframe.search.project.MainframeSearchViewer;
import com.ez.analysis.mainframe.search.project.SearchItem;
import com.ez.eclient.service.rsrv.search.SearchInFilesService;
import com.ez.internal.utils.LogUtil;
import com.ez.internal.utils.Pair;
import com.ez.internal.utils.ServiceUtils;
import com.ibm.ad.oauth2.model.HttpResponseConsumer;
import com.ibm.ad.oauth2.service.HTTPErrorHandler;
import com.ibm.ad.oauth2.service.SSOService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonWriter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ISearchService} implementation used to do queries in a generic search service.
 */
public class SearchService implements ISearchService {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final Logger LOG = LoggerFactory.getLogger(SearchService.class);

    @Override
    public void doQuery(final String project, final IQueryDescriptor qd, final IResultHandler rHandler, IProgressMonitor pmonitor) {
    	SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
   		monitor.setTaskName(Messages.getString(MainframeSearchViewer.class, "search.in.project", new String[] { project }));
    	LOG.debug("starting search in project {}", project);
    	String endpoint = null;
		// A missing service and a service without an endpoint both end in the same
		// serviceNotUsable error.
		SearchInFilesService srv = ServiceUtils.getService(SearchInFilesService.class);
    	if (srv != null) {
    		endpoint = srv.getEndpoint();
    	}
    	if (endpoint == null) {
            LOG.warn("no endpoint found for SearchInFiles service");
			rHandler.onError(Messages.getString(SearchService.class, "serviceNotUsable.error"));
		} else {
	    	//request is made as pair of url & body; body is json to post or null to do a get
			Pair<String, String> req = makeRequest(endpoint, project, qd);
			LOG.debug("request={}", req);
			if (req == null) {
				rHandler.onError(Messages.getString(SearchService.class, "searchRequest.error"));
			} else {
			    try {
			    	URL url = new URL(req.getFirst());
			    	// doRequest returns null on a non-200 code, on an exception reported to the
			    	// error handler, on a thrown exception, or when no SSOService exists. All of
			    	// these reach the "no results" message below; doRequest has already shown or
			    	// logged the failure.
			    	String reply = doRequest(url, req.getSecond());
			    	if (reply != null) {
			        	processResults(rHandler, reply);
			    	} else {
			    		LOG.info("no results for request={}", req);
						rHandler.onResult(Messages.getString(MainframeSearchViewer.class, "no.results"));
			    	}
			    } catch (MalformedURLException e) {
					rHandler.onError(Messages.getString(SearchService.class, "searchRequest.error"));
				}
			}
    	}
    	LOG.debug("done search in project {}", project);
    }

    /**
     * Appends &name=value with the value URL-encoded and skips null or empty values. The booleans
     * arrive as "true" or "false", which are never empty, so ic, is, ir and ip are always present.
     */
    private StringBuilder appendOptional(StringBuilder sb, String paramName, String paramValue) {
    	if (paramValue != null && !paramValue.isEmpty()) {
    		String val = null;
    		try {
				val = URLEncoder.encode(paramValue, "UTF-8");
			} catch (UnsupportedEncodingException e) {
		        LOG.error("encoding {}", paramValue, e);
			}
    		sb.append("&").append(paramName).append("=").append(val);
    	}
    	return sb;
    }
    /*
     * request is made as pair of url & body; body is json to post or null to do a get
     */
    private Pair<String, String> makeRequest(String endpoint, String project, IQueryDescriptor qd) {
    	StringBuilder sb = new StringBuilder(endpoint);
    	sb.append("?").append("pn=").append(URLEncoder.encode(project, StandardCharsets.UTF_8));
    	appendOptional(sb, "fq", qd.getFileRegex());
    	appendOptional(sb, "cq", qd.getContentRegex());
    	appendOptional(sb, "ic", "" + qd.inComment());
    	appendOptional(sb, "is", "" + qd.isCaseSensitive());
    	appendOptional(sb, "ir", "" + qd.isRegularExpression());
    	appendOptional(sb, "ip", "" + qd.isPrevious());
    	JsonObjectBuilder b = Json.createObjectBuilder();
    	// The pp array is added only when the descriptor asks for previous paths and also supplies
    	// a non-null set.
    	if (qd.isPrevious()) {
	    	//optional previous paths
	    	Set<String> pps = qd.getPreviousPaths();
	    	if (pps != null) {
    			JsonArrayBuilder array = Json.createArrayBuilder();
	    		for (String pp : pps) {
	    			array.add(pp);
	    		}
	    		b.add("pp", array.build());
	    	}
    	}
    	//enabled file types
    	Map<Integer, Boolean> eft = qd.getEnabledFileTypes();
		JsonArrayBuilder array = Json.createArrayBuilder();
    	// The enabled-types map must be non-null. Each entry becomes a "type,flag" string, so
    	// {1=true, 5=false} yields "ef":["1,true","5,false"] in the map's iteration order.
    	for (Integer k : eft.keySet()) {
    		array.add(k + "," + eft.get(k));
    	}
    	b.add("ef", array.build());
        String url = sb.toString();
        //JSON
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = Json.createWriter(stringWriter);
        writer.writeObject(b.build());
        writer.close();
        String body = stringWriter.getBuffer().toString();
    	// The body always holds at least ef and is never null, so doRequest always sends these
    	// requests as POST.
    	return new Pair<String, String>(url, body);
    }

    private String doRequest(URL url, String info) {
		String ret = null;
    	SSOService sso = ServiceUtils.getService(SSOService.class);
        if (sso != null) {
            HttpResponseConsumer consumer = new HttpResponseConsumer();
             try {
			     SearchResponseErrorHandler errHandler = new SearchResponseErrorHandler(url.toString());
			     String mth = (info != null) ? "POST" : "GET";
			     sso.request(url, mth, info, consumer, errHandler);
				 // A reply is accepted only for HTTP 200 with no exception reported to the error
				 // handler. Otherwise the displayed status carries the code and errHandler.ex,
				 // which holds either the parsed error body or the reported exception.
				 if ((consumer.getHttpCode() == 200) && (!errHandler.hadException())) {
					 ret = consumer.getContent();
				 } else {
					 String msg = Messages.getString(SearchService.class, "searchRequest.response.error", new String[] { String.valueOf(consumer.getHttpCode()) });
            	     LogUtil.displayErrorMessage(new Status(IStatus.ERROR, "com.ez.analysis.mainframe.search", msg, errHandler.ex), true);
				 }
			} catch (Exception ex) {
				// When authentication is enabled, the exception message is parsed like an error
				// body so that the displayed cause can carry the server's error text. Otherwise
				// the original exception is shown.
				Throwable th = null;
            	if (sso.isAuthEnabled()) {
					th = printErrorDetails(url.toString(), consumer.getHttpCode(), null, ex.getMessage());
           		}
            	LogUtil.displayErrorMessage(new Status(IStatus.ERROR, "com.ez.analysis.mainframe.search", Messages.getString(SearchService.class, "searchRequest.exception"), (th != null) ? th : ex), true);
                LOG.error("error getting results from search service", ex);
			}
        } else {
        	LOG.error("cannot find SSOService!");
        }
        return ret;
    }

    /**
     * Records the outcome of one request. execute stores an exception built from the error body,
     * while treatException stores a thrown exception and is the only path that makes hadException
     * true.
     */
    class SearchResponseErrorHandler implements HTTPErrorHandler { 
    	Exception ex = null;
    	String url = null;
    	boolean treatExcept = false;
	     public SearchResponseErrorHandler(String url) {
	    	 this.url = url;
	     }
	     public boolean hadException() {
			return treatExcept;
		}
		public void execute(int responseCode, InputStream responseError) {
	    	 LOG.debug("request error; response={}", responseCode);
	    	 ex = printErrorDetails(url, responseCode, responseError, null);
	     }
	     public void treatException(Exception e) {
	    	 ex = e;
	    	 treatExcept = true;
	     }
	}

	private void processResults(IResultHandler rHandler, String result) {
		JsonReader reader = null;
		try {
			reader = Json.createReader(new StringReader(result));
			JsonObject root = reader.readObject();
			// These values are discarded. Reading them makes a reply that lacks qid, page or next,
			// or holds the wrong types, throw inside the try, so it is reported as unreadable.
			root.getString("qid");
			root.getInt("page");
			root.getInt("next");
			JsonArray items = root.getJsonArray("items");
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
			    	// Items that SearchItem.fromJSON turns into null are skipped silently.
			    	SearchItem si = SearchItem.fromJSON(items.getJsonObject(i));
			    	if (si != null) {
						rHandler.onResult(si);
			    	}
				}
			}
			// The summary is required. Without it, getInt fails and the handler receives onError
			// after any items already delivered.
			JsonObject sm = root.getJsonObject("summary");
			int files = sm.getInt("files");
			int occ = sm.getInt("occ");
			rHandler.onSummary(files, occ);
		} catch (Exception e) {
            LOG.error("while parsing result", e);
			rHandler.onError(Messages.getString(SearchService.class, "searchResult.notReadable.error"));
		}
	}

	/**
	 * Prefers the stream over the string when both are given. A body of the form
	 * {"items":[{"error":...}]} gives an exception whose message is the first item's error value.
	 * A missing or empty items array, or an absent error value, makes this throw, so the catch
	 * returns an exception with the parsing-error message. With no content the method returns
	 * null.
	 */
	static Exception printErrorDetails(String url, int responseCode, InputStream content, String cont) {
		Exception ex = null;
		String contentString = null;
		if (content != null) {
			contentString = readStreamAsString(content);
		} else if (cont != null) {
			contentString = cont;
		}
		if (contentString != null) {
			try {
				JsonReader reader = Json.createReader(new StringReader(contentString));
	        	JsonObject root = reader.readObject();
	        	JsonArray items = root.getJsonArray("items");
	        	Object err = null;
	        	if (items != null) {
	        		err = ((JsonObject) items.get(0)).get("error");
	        	}
            	LOG.error("request ({}) error={}", url, err);
            	ex = new Exception(err.toString());
			} catch (Throwable th) {
				LOG.info("error printing details", th);
				LOG.error("{} is the error content of request: {}", contentString, url);
				String msg = Messages.getString(SearchService.class, "searchRequest.errorParsing.exception", new String[] { url });
				ex = new Exception(msg, th);
			}
		} else {
        	LOG.error("printing response details; error content is empty for request ({})", url);
		}
		return ex;
	}
	
	// Reads an input stream into a byte array and converts to String using common platform default charset.
	private static String readStreamAsString(InputStream input) {
		final int bufferSize = 32*1024;
		byte[] bucket = new byte[bufferSize];
		ByteArrayOutputStream result = new ByteArrayOutputStream(bucket.length);
		try {
			try {
				int bytesRead = 0;
				// read returns -1 at end of stream. The finally block closes the stream even when
				// reading fails, and any bytes read before an IOException are still returned.
				while (bytesRead != -1) {
					bytesRead = input.read(bucket);
					if (bytesRead > 0) {
						result.write(bucket, 0, bytesRead);
					}
				}
			} finally {
				input.close();
			}
		} catch (IOException ex) {
        	LOG.warn("error reading stream", ex);
        }
		// ByteArrayOutputStream.toString decodes with the platform default charset.
		return result.toString();
	}
    
    class IndexData {
    	String path;
    	String error;
    }
}
