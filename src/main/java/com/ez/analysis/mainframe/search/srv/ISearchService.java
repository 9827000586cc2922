package com.ez.analysis.mainframe.search.srv;

import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Main interface to be implemented by a basic search service which can be queried for data related to each mainframe project indexed.
 */
public interface ISearchService {

	/**
	 * Query by file & content regular expressions.
	 * 
	 * @param project the project name
	 * @param qd the query descriptor
	 * @param rHandler an asynchronous handler for each result item and/or summary received
	 */
	void doQuery(String project, IQueryDescriptor qd, IResultHandler rHandler, IProgressMonitor pmonitor);

	/**
	 * To be implemented in clients to describe a search query.
	 */
	public interface IQueryDescriptor {

		/**
		 * @return the text to be matched on the file path / name
		 */
		String getFileRegex();

		/**
		 * @return the text to be matched given content matching options of the search
		 */
		String getContentRegex();

		/**
		 * @return true if search should be done in comments as well
		 */
		boolean inComment();

		/**
		 * @return true if search should be done in a case sensitive manner
		 */
		boolean isCaseSensitive();

		/**
		 * @return true if the content query should be interpreted as regular expression
		 */
		boolean isRegularExpression();

		/**
		 * @return true if previous paths should be used
		 */
		boolean isPrevious();
		
		/**
		 * @return a restricting set of paths, or null
		 */
		Set<String> getPreviousPaths();
		
		/**
		 * @return map of file db_type to enabled flag
		 */
		Map<Integer, Boolean> getEnabledFileTypes();
	}
}
