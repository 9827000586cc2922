package com.ez.analysis.mainframe.search.example;

import com.ez.analysis.mainframe.search.project.SearchItem;
import com.ez.analysis.mainframe.search.project.TypeConvertor;
import com.ez.analysis.mainframe.search.srv.IResultHandler;
import com.ez.analysis.mainframe.search.srv.ISearchService.IQueryDescriptor;
import com.ez.analysis.mainframe.search.srv.SearchService;
import com.ez.eclient.service.rsrv.search.SearchInFilesService;
import com.ez.internal.utils.ServiceUtils;
import com.ibm.ad.oauth2.service.SSOService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Does the hosting client's part of a search: registers the stand-in services, builds the query
 * from the arguments {@code <endpoint> <project> <content regex> [file regex]}, and prints what
 * the result handler receives.
 */
public class SearchExample {

	/**
	 * @param args the endpoint, the project, the content regex and, optionally, the file regex
	 */
	public static void main(String[] args) {
		ServiceUtils.registerService(SearchInFilesService.class, new SearchInFilesService(args[0]));
		ServiceUtils.registerService(SSOService.class, new SSOService());
		Query query = new Query((args.length > 3) ? args[3] : null, args[2], null, new HashMap<Integer, Boolean>());
		new SearchService().doQuery(args[1], query, handler(System.out::println), new NullProgressMonitor());
	}

	/**
	 * @param out where each line goes
	 * @return a handler that writes a SearchItem as {@code path:line: text [editor id, program type]},
	 *         and a message, an error or the summary as they come
	 */
	public static IResultHandler handler(final Consumer<String> out) {
		return new IResultHandler() {
			@Override
			public void onResult(Object result) {
				if (result instanceof SearchItem) {
					SearchItem item = (SearchItem) result;
					out.accept(item.getPath() + ":" + item.getLine() + ": " + item.getText() + " [" + TypeConvertor.convertToEditorType(item.getTypeInfo())
							+ ", " + TypeConvertor.convertToProgramType(item.getTypeInfo()) + "]");
				} else {
					out.accept(String.valueOf(result));
				}
			}

			@Override
			public void onSummary(int files, int occurrences) {
				out.accept(files + " files, " + occurrences + " occurrences");
			}

			@Override
			public void onError(String message) {
				out.accept("error: " + message);
			}
		};
	}

	/**
	 * A query as the client builds one: regular expression on, case-insensitive, comments left out.
	 */
	public static class Query implements IQueryDescriptor {
		private final String fileRegex;
		private final String contentRegex;
		private final Set<String> previousPaths;
		private final Map<Integer, Boolean> enabledFileTypes;

		/**
		 * @param fileRegex the file path regex, or null
		 * @param contentRegex the content regex
		 * @param previousPaths the paths to keep, or null for no previous paths
		 * @param enabledFileTypes the enabled flag by database type; types left out are enabled
		 */
		public Query(String fileRegex, String contentRegex, Set<String> previousPaths, Map<Integer, Boolean> enabledFileTypes) {
			this.fileRegex = fileRegex;
			this.contentRegex = contentRegex;
			this.previousPaths = previousPaths;
			this.enabledFileTypes = enabledFileTypes;
		}

		@Override
		public String getFileRegex() {
			return fileRegex;
		}

		@Override
		public String getContentRegex() {
			return contentRegex;
		}

		@Override
		public boolean inComment() {
			return false;
		}

		@Override
		public boolean isCaseSensitive() {
			return false;
		}

		@Override
		public boolean isRegularExpression() {
			return true;
		}

		@Override
		public boolean isPrevious() {
			return previousPaths != null;
		}

		@Override
		public Set<String> getPreviousPaths() {
			return previousPaths;
		}

		@Override
		public Map<Integer, Boolean> getEnabledFileTypes() {
			return enabledFileTypes;
		}
	}
}
