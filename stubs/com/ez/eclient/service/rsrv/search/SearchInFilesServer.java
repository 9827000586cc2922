package com.ez.eclient.service.rsrv.search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the hosting client's search server: searches the files of the projects in a folder,
 * each sub-folder a project, and answers as SearchService expects.
 */
public class SearchInFilesServer implements HttpHandler {
	private static final Logger LOG = LoggerFactory.getLogger(SearchInFilesServer.class);
	/** Database type by file extension, standing in for the index; other files are not indexed. */
	private static final Map<String, String> TYPES = Map.of("cbl", "1", "cob", "1", "bms", "3", "jcl", "5", "pli", "17", "nat", "19", "asm", "49");
	private final Path root;

	private SearchInFilesServer(Path root) {
		this.root = root.toAbsolutePath().normalize();
	}

	/**
	 * Starts the server on localhost, its searches at /search.
	 *
	 * @param port the port, 0 for a free one
	 * @param projects the folder of the projects
	 * @return the running server
	 * @throws IOException when the port cannot be had
	 */
	public static HttpServer start(int port, Path projects) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/search", new SearchInFilesServer(projects));
		server.start();
		LOG.info("searching {} at http://localhost:{}/search", projects, server.getAddress().getPort());
		return server;
	}

	/**
	 * @param args the port and the folder of the projects
	 * @throws IOException when the port cannot be had
	 */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String param : (raw == null) ? new String[0] : raw.split("&")) {
			String[] kv = param.split("=", 2);
			query.put(kv[0], URLDecoder.decode((kv.length > 1) ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String pn = query.get("pn");
		Path project = (pn == null) ? null : root.resolve(pn).normalize();
		int code = 200;
		JsonObject reply;
		if (project == null) {
			code = 400;
			reply = error("no project (pn) given");
		} else if (!root.equals(project.getParent()) || !Files.isDirectory(project)) {
			code = 404;
			reply = error("unknown project " + pn);
		} else {
			try {
				reply = search(project, query, body.isBlank() ? Json.createObjectBuilder().build() : Json.createReader(new StringReader(body)).readObject());
			} catch (RuntimeException | IOException e) {
				code = (e instanceof IOException) ? 500 : 400;
				reply = error(e.getMessage());
			}
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(code, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static JsonObject error(String message) {
		return Json.createObjectBuilder().add("items", Json.createArrayBuilder().add(Json.createObjectBuilder().add("error", message))).build();
	}

	private static JsonObject search(Path project, Map<String, String> query, JsonObject body) throws IOException {
		int flags = Boolean.parseBoolean(query.get("is")) ? 0 : Pattern.CASE_INSENSITIVE;
		Pattern file = query.containsKey("fq") ? Pattern.compile(query.get("fq"), flags) : null;
		String cq = query.get("cq");
		Pattern content = (cq == null) ? null : Pattern.compile(Boolean.parseBoolean(query.get("ir")) ? cq : Pattern.quote(cq), flags);
		boolean inComment = Boolean.parseBoolean(query.get("ic"));
		Set<String> previous = null;
		if (Boolean.parseBoolean(query.get("ip")) && body.containsKey("pp")) {
			previous = body.getJsonArray("pp").getValuesAs(JsonString.class).stream().map(JsonString::getString).collect(Collectors.toSet());
		}
		Set<String> disabled = new HashSet<String>();
		if (body.containsKey("ef")) {
			for (JsonString ef : body.getJsonArray("ef").getValuesAs(JsonString.class)) {
				String[] typeFlag = ef.getString().split(",");
				if (!Boolean.parseBoolean(typeFlag[1])) {
					disabled.add(typeFlag[0]);
				}
			}
		}
		JsonArrayBuilder items = Json.createArrayBuilder();
		int files = 0;
		int occ = 0;
		List<String> paths;
		try (Stream<Path> walk = Files.walk(project)) {
			paths = walk.filter(Files::isRegularFile).map(p -> project.relativize(p).toString().replace('\\', '/')).sorted().collect(Collectors.toList());
		}
		for (String path : paths) {
			String type = TYPES.get(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
			if (type == null || disabled.contains(type) || (previous != null && !previous.contains(path))
					|| (file != null && !file.matcher(path).find())) {
				continue;
			}
			int before = occ;
			if (content == null) {
				items.add(item(path, type, 0));
				occ++;
			} else {
				List<String> lines = Files.readAllLines(project.resolve(path), StandardCharsets.ISO_8859_1);
				for (int i = 0; i < lines.size(); i++) {
					String line = lines.get(i);
					if ((inComment || !isComment(line)) && content.matcher(line).find()) {
						items.add(item(path, type, i + 1).add("text", line));
						occ++;
					}
				}
			}
			files += (occ > before) ? 1 : 0;
		}
		return Json.createObjectBuilder().add("qid", UUID.randomUUID().toString()).add("page", 0).add("next", -1)
				.add("items", items).add("summary", Json.createObjectBuilder().add("files", files).add("occ", occ)).build();
	}

	private static JsonObjectBuilder item(String path, String type, int line) {
		return Json.createObjectBuilder().add("path", path).add("type", type).add("line", line);
	}

	private static boolean isComment(String line) {
		return line.startsWith("*") || line.startsWith("//*") || line.startsWith("/*") || (line.length() > 6 && line.charAt(6) == '*');
	}
}
