/*
 * Runs SearchService.doQuery end to end against SearchInFilesServer, which serves three files
 * written into a class-wide temporary folder, and compares every line the example handler writes:
 * hits in order, then the summary, or else a single error or message. The server starts once
 * before all tests and stops after them. Each search registers its endpoint and sign-in service
 * again, so a test can point at another server or at no endpoint at all.
 */
package com.ez.analysis.mainframe.search.srv;

import static org.junit.Assert.assertEquals;

import com.ez.analysis.mainframe.search.example.SearchExample;
import com.ez.analysis.mainframe.search.internal.Messages;
import com.ez.analysis.mainframe.search.project.MainframeSearchViewer;
import com.ez.eclient.service.rsrv.search.SearchInFilesServer;
import com.ez.eclient.service.rsrv.search.SearchInFilesService;
import com.ez.internal.utils.ServiceUtils;
import com.ibm.ad.oauth2.service.SSOService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the search job through SearchService, as the example joins it, against the stand-in search server.
 */
public class SearchServiceTest {
	/**
	 * The suffix the handler adds to every hit of database type "1": the Cobol editor id and
	 * program type 1.
	 */
	private static final String COBOL = " [com.ez.mainframe.editors.cobol.CobolEditor, 1]";
	@ClassRule
	public static final TemporaryFolder FOLDER = new TemporaryFolder();
	private static HttpServer server;
	private static String endpoint;

	@BeforeClass
	public static void startServer() throws Exception {
		// The asterisk in column 7 of PAY.cbl's second line makes the server treat that line as a
		// comment. The query leaves comments out, so the line is no hit even though it holds MOVE.
		write("demo/COBOL/PAY.cbl", "       PROCEDURE DIVISION.\n      * MOVE X IN A COMMENT\n           MOVE A TO B.\n           move C to D.\n");
		write("demo/COBOL/TAX.cbl", "           MOVE E TO F.\n");
		write("demo/JCL/RUN.jcl", "//STEP EXEC PGM=MOVER\n");
		// Port 0 lets the system choose a free port, and the endpoint is built from the port the
		// server actually bound.
		server = SearchInFilesServer.start(0, FOLDER.getRoot().toPath());
		endpoint = "http://localhost:" + server.getAddress().getPort() + "/search";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static void write(String path, String content) throws Exception {
		File file = new File(FOLDER.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Every search uses no file regex and the content regex "move", which matches
	 * case-insensitively, and it returns the handler's lines in the order they arrived.
	 */
	private static List<String> search(String url, String project, Set<String> previousPaths, Map<Integer, Boolean> types) {
		ServiceUtils.registerService(SearchInFilesService.class, new SearchInFilesService(url));
		ServiceUtils.registerService(SSOService.class, new SSOService());
		List<String> received = new ArrayList<String>();
		new SearchService().doQuery(project, new SearchExample.Query(null, "move", previousPaths, types), SearchExample.handler(received::add),
				new NullProgressMonitor());
		return received;
	}

	@Test
	public void contentQueryGivesHitsAndSummary() {
		// "MOVER" in RUN.jcl also matches "move". The JCL type has an editor but no program type,
		// so that hit shows null. The four hits come from three files, which gives "3 files, 4
		// occurrences".
		assertEquals(Arrays.asList("COBOL/PAY.cbl:3:            MOVE A TO B." + COBOL, "COBOL/PAY.cbl:4:            move C to D." + COBOL,
				"COBOL/TAX.cbl:1:            MOVE E TO F." + COBOL, "JCL/RUN.jcl:1: //STEP EXEC PGM=MOVER [com.ez.mainframe.editors.jcl.JCLEditor, null]",
				"3 files, 4 occurrences"), search(endpoint, "demo", null, Collections.<Integer, Boolean>emptyMap()));
	}

	@Test
	public void previousPathsAndDisabledTypeNarrowHits() {
		// The previous paths leave TAX.cbl and RUN.jcl, and disabling type 5, which the server
		// gives .jcl files, drops RUN.jcl.
		Set<String> previous = new HashSet<String>(Arrays.asList("COBOL/TAX.cbl", "JCL/RUN.jcl"));
		assertEquals(Arrays.asList("COBOL/TAX.cbl:1:            MOVE E TO F." + COBOL, "1 files, 1 occurrences"),
				search(endpoint, "demo", previous, Collections.singletonMap(Integer.valueOf(5), Boolean.FALSE)));
	}

	@Test
	public void projectNameWithSpaceAndAmpersandIsFound() throws Exception {
		// A space and an ampersand in the project name must reach the server encoded, so the whole
		// name arrives as one pn value. Hit paths are relative to the project folder.
		write("my & demo/A.cbl", "MOVE\n");
		assertEquals(Arrays.asList("A.cbl:1: MOVE" + COBOL, "1 files, 1 occurrences"),
				search(endpoint, "my & demo", null, Collections.<Integer, Boolean>emptyMap()));
	}

	@Test
	public void errorsReachTheHandler() throws Exception {
		Map<Integer, Boolean> all = Collections.<Integer, Boolean>emptyMap();
		// A null endpoint, an unusable URL and an unknown project each produce exactly one line,
		// and the no-results message comes without the "error:" prefix.
		assertEquals(Arrays.asList("error: " + Messages.getString(SearchService.class, "serviceNotUsable.error")), search(null, "demo", null, all));
		assertEquals(Arrays.asList("error: " + Messages.getString(SearchService.class, "searchRequest.error")), search("no url", "demo", null, all));
		assertEquals(Arrays.asList(Messages.getString(MainframeSearchViewer.class, "no.results")), search(endpoint, "nope", null, all));
		// This server answers any path with one page that has an item but no summary. The hit
		// still reaches the handler, followed by the not-readable error.
		HttpServer noSummary = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		noSummary.createContext("/", exchange -> {
			byte[] reply = "{\"qid\": \"q\", \"page\": 0, \"next\": -1, \"items\": [{\"path\": \"A.cbl\", \"type\": \"1\", \"line\": 2, \"text\": \"MOVE\"}]}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		noSummary.start();
		try {
			assertEquals(Arrays.asList("A.cbl:2: MOVE" + COBOL, "error: " + Messages.getString(SearchService.class, "searchResult.notReadable.error")),
					search("http://localhost:" + noSummary.getAddress().getPort() + "/", "demo", null, all));
		} finally {
			noSummary.stop(0);
		}
	}
}
