package pnm.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.LinkedList;

import pnm.util.path.PathConstants;

/**
 * A factory which creates a working resource based on its original one using a modification of it.
 * A working resource means the modified resource which is used for purposes of its application only. The
 * original resource is untouched and the application takes an advantage of purposely from its modified
 * version. The factory provides a preparation of a working resource as well as a restoring of original
 * state of its original one. It performs this kind of work depending on request to create a working
 * resource. The factory is a singleton.
 */
public class WorkingResourcesFactory
{
	/**
	 * PNM logger for Working Resources Factory.
	 */
	private final static PnmLogger LOG =
		PnmLogger.getPnmLogger(WorkingResourcesFactory.class);

	private static WorkingResourcesFactory c_oInstance = null;

	/**
	 * contains an item for each prepared working resource and the changes to original
	 * one can be restored.
	 */
	private LinkedList m_listFilesToRestore = null;

	/**
	 * Returns a single instance of the factory which is ready for its use. It solves the creation of a new instance,
	 * its initialization as well.
	 *
	 * @return a single instance of the factory
	 */
	public static WorkingResourcesFactory getInstance()
		{
		LOG.enter("getInstance");

		// The lazy creation is not synchronized, so the first call is expected to come from a
		// single thread.
		if (null == c_oInstance)
			{
			c_oInstance = new WorkingResourcesFactory();
			}

		LOG.exit("getInstance", c_oInstance);
		return c_oInstance;
		}

	/**
	 * protects from multiple instances of the class
	 */
	private WorkingResourcesFactory()
		{
		LOG.enter("WorkingResourcesFactory");

		m_listFilesToRestore = new LinkedList();

		// The restore hook is registered once, when the singleton is built, so every restorer
		// added later is run on exit; pushFront places it ahead of hooks pushed earlier.
		ExitHookHandler.getInstance().pushFront(
								new ExitHookHandler.ExitCommand()
				{
				public void exit()
					{
					LOG.enter("exit");

					// restoring
					if (null != m_listFilesToRestore)
						{
						// Restorers run in the order they were added, and a failed restore does
						// not stop the ones after it because the result is ignored.
						Iterator it = m_listFilesToRestore.iterator();
						while (true == it.hasNext())
							{
							Restorer restorer = (Restorer) it.next();
							// puts changed resource into working directory
							// back to its original state
							restorer.restoreResource();
							}
						}
				
					LOG.exit("exit");
					}
				});

		LOG.exit("WorkingResourcesFactory");
		}

	/**
	 * Makes a working resource from its original one using a modification of original
	 * one. It's allowed to perform all kinds of modifications to it from trivial copying up to any complex
	 * modification of the resource. The resources shall be a kind of text ones but that isn't important for
	 * purposes of it. The guarantee of it is that the resource won't be corrupted in the right process of modification
	 * by its concurrent use by the factory.
	 * 
	 * @param in_sResourceLabel a full label of resource
	 * @param in_refRestorer an object which takes care about it
	 * @param in_refModifier an object which provides modification of the resource
	 * @return a label of working resource or null if it wasn't possible to prepare the working resource
	 */
	public String makeWorkingResource(
		String in_sResourceLabel,
		PathHolder in_refRestorer,
		Modifier in_refModifier)
		{
		LOG.enter(
			"makeWorkingResource",
			in_sResourceLabel,
			in_refRestorer,
			in_refModifier);

		String result = null;

		if ((null != in_sResourceLabel && (0 < in_sResourceLabel.length()))
			&& (null != in_refModifier))
			{
			
			// The original is read while holding its lock, so it is not read half written by a
			// concurrent restore.
			RandomAccessFile refRandomAccessFile =
				ResourceLocker.getInstance().lockResource(in_sResourceLabel);
			
			if (null != refRandomAccessFile)
				{
				try
					{
					FileReader reader =
						new FileReader(refRandomAccessFile.getFD());
					BufferedReader in = new BufferedReader(reader);

					StringBuffer css = new StringBuffer();
					String str = null;
					while (null != (str = in.readLine()))
						{
						// Every line, including the last, gets a '\n', so a file without a final
						// newline gains one in the working copy.
						css.append(str).append('\n');
						}

					// The lock is released right after reading, before the modifier runs, so the
					// original is not locked while the text is being changed or written out.
					ResourceLocker.getInstance().unlock(in_sResourceLabel);
					refRandomAccessFile.close();

					in.close();
					reader.close();

					// When the modifier returns false nothing is written and null is returned,
					// even though the original was read.
					if (true == in_refModifier.modify(css))
						{
						// saving working resource to its new destination from where it is
						// used by the application
						File fileOriginalResource = new File(in_sResourceLabel);
						// The working copy gets a unique name inside the temporary directory
						// which ends with the original file name; for example "/a/b/site.css"
						// becomes that directory followed by a name ending in "_site.css", so two
						// originals with the same name get separate working files.
						String fileLabelWorkingResource =
							File.createTempFile(
								"wrk",
								"_" + fileOriginalResource.getName(),
								new File(PathConstants.CSS_TEMPDIR_CHAIN.toString())).getPath();
						
						File fileWorkingResource =
							new File(fileLabelWorkingResource);

						FileWriter writer = new FileWriter(fileWorkingResource);
						BufferedWriter out = new BufferedWriter(writer);

						out.write(css.toString());

						out.close();
						writer.close();

						result = fileLabelWorkingResource;

						// Paths are set so that the working copy is the source and the original is
						// the destination, which makes a restore copy the working copy back over
						// the original.
						if (null != in_refRestorer)
							{
							in_refRestorer.setPaths(
								result,
								in_sResourceLabel);
							// in case an appropriate restorer have been given
							// the rules about working resource preparation will be
							// updated in the restorer
							m_listFilesToRestore.add(in_refRestorer);
							}
						}
					}
				catch (FileNotFoundException e)
					{
					LOG.error(
						"makeWorkingResource - resource: "
							+ in_sResourceLabel
							+ " was not found!",
						e);
					}
				catch (IOException e)
					{
					LOG.error(
						"makeWorkingResource - exception was thrown while working with: "
							+ in_sResourceLabel,
						e);
					}
				}
			}

		LOG.exit("makeWorkingResource", result);
		return result;
		}

	/**
	 * makes a working resource from its original one without any modification of it.
	 * 
	 * @param in_sResourceLabel a full label of resource
	 * @param in_refResetter an object which takes care about it
	 * @return a label of working resource
	 */
	public String makeWorkingResource(
		String in_sResourceLabel,
		PathHolder in_refResetter)
		{
		LOG.enter("makeWorkingResource", in_sResourceLabel, in_refResetter);

		// NothingModifier always returns true, so this overload yields a working copy whenever the
		// original can be locked and read.
		String sWorkingResource =
			makeWorkingResource(
				in_sResourceLabel,
				in_refResetter,
				new NothingModifier());

		LOG.exit("makeWorkingResource", sWorkingResource);
		return sWorkingResource;
		}

	/**
	 * Add own restorer into the rules. It's up to application which finishes the right instance of
	 * the factory and which restorers will be used for it in this case. All resources processed by
	 * these restorers are touched by the factory.
	 *
	 * @param in_refRestorer a restorer which will take care about resources separately to possible
	 * 						standard rules for resources
	 **/
	public void addRestorer(Restorer in_refRestorer)
		{
		LOG.enter("addRestorer", in_refRestorer);

		// The restorer is only run on exit; its paths are not set here, so a PathHolder added this
		// way must already have them.
		m_listFilesToRestore.add(in_refRestorer);

		LOG.exit("addRestorer");
		}

	/**
	 * Restores a file which has been modified because of its modification before.
	 *
	 * @return true if the resource has been restored successfully
	 */
	public static interface Restorer
		{
		public boolean restoreResource();
		}

	public static abstract class PathHolder implements Restorer
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(PathHolder.class);
		
		protected String m_sSource = null;
		protected String m_sDestination = null;

		public void setPaths(String in_sSource, String in_sDestination)
			{
			LOG.enter("setPaths", in_sSource, in_sDestination);

			m_sSource = in_sSource;
			m_sDestination = in_sDestination;

			LOG.exit("setPaths");
			}
		}

	public static abstract class CommonRestorer extends PathHolder
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(CommonRestorer.class);

		protected abstract FileChannel prepareDestination(
			RandomAccessFile in_refDestination,
			File in_refSource);

		public boolean restoreResource()
			{
			LOG.enter("restoreResource");

			boolean result = false;

			if ((null != m_sSource
					&& (0 < m_sSource.length()))
				&& (null != m_sDestination
					&& (0 < m_sDestination.length())))
				{

				// make sure the working resource contains at least something
				File refSource = new File(m_sSource);
				// An empty or missing working copy counts as restored and returns true, without
				// touching the original.
				if (0 < refSource.length())
					{
					RandomAccessFile refRandomAccessFile =
								ResourceLocker.getInstance().lockResource(m_sDestination);

					if (null != refRandomAccessFile)
						{
						try
							{
							// prepareDestination returns null on an IOException; transferTo then
							// fails with a NullPointerException, which is not caught here.
							FileChannel channel =
								prepareDestination(refRandomAccessFile, refSource);

							// copying saved resource to its original destination using their channels
							// with a help of these two layers one can deal with large files as well
							RandomAccessFile refFile =
								new RandomAccessFile(refSource, "r");

							FileChannel refFileChannel = refFile.getChannel();
							// The whole working copy is transferred from offset 0, and the file
							// position set by prepareDestination decides where it lands in the
							// original.
							refFileChannel.transferTo(
								0,
								refFile.length(),
								channel);

							channel.close();

							// The unlock is reached only when no exception occurs, so after an
							// IOException the original stays locked.
							ResourceLocker.getInstance().unlock(m_sDestination);
							refRandomAccessFile.close();

							refFile.close();

							result = true;
							}
						catch (FileNotFoundException e)
							{
							LOG.error("restoreResource - resource was not found!", e);
							}
						catch (IOException e)
							{
							LOG.error("restoreResource - exception was thrown while working with", e);
							}
						}
					else
						{
						LOG.error("restoreResource - locking original resource: "
									+ m_sDestination
									+ " failed!");
						}
					}
				else
					{
					LOG.trace("restoreResource - nothing to restore as the source file is empty!");
					result = true;
					}
				}

			LOG.exit("restoreResource", Boolean.valueOf(result));
			return result;
			}
		}

	public static class AppendRestorer extends CommonRestorer
		{
		/**
		 * PNM logger for Append Restorer.
		 */
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(AppendRestorer.class);

		protected FileChannel prepareDestination(
			RandomAccessFile in_refDestination,
			File in_refSource)
			{
			LOG.enter("prepareDestination", in_refDestination, in_refSource);

			FileChannel channel = null;

			try
				{
				// channel used for copying a content of source file into the destination one
				// of them is moved to an appropriate level
				in_refDestination.seek(in_refDestination.length());
				channel = in_refDestination.getChannel();
				}
			catch (IOException e)
				{
				LOG.error(
					"prepareDestination - exception was thrown while channel was moved for file: "
								+ m_sDestination,
					e);
				}

			LOG.exit("prepareDestination", channel);
			return channel;
			}
		}

	public static class OverwriteRestorer extends CommonRestorer
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(OverwriteRestorer.class);
		
		protected FileChannel prepareDestination(
			RandomAccessFile in_refDestination,
			File in_refSource)
			{
			LOG.enter("prepareDestination", in_refDestination, in_refSource);

			FileChannel channel = null;

			try
				{
				// truncating original resource which has gotten a new content before
				// the destination resource is empty
				in_refDestination.seek(0);
				in_refDestination.setLength(0);

				// channel used for copying a content of source file into the destination one
				channel = in_refDestination.getChannel();
				}
			catch (IOException e)
				{
				LOG.error(
					"prepareDestination - exception was thrown while truncation of file: "
								+ m_sDestination,
					e);
				}

			LOG.exit("prepareDestination", channel);
			return channel;
			}
		}

	/**
	 * this class is used in case a file isn't necessary to restore
	 */
	public static class DontCareRestorer implements Restorer
		{
		private Restorer m_oRestorer = null;

		public DontCareRestorer(Restorer in_refRestorer)
			{
			LOG.enter("DontCareRestorer", in_refRestorer);

			m_oRestorer = in_refRestorer;

			LOG.exit("DontCareRestorer");
			}

		public boolean restoreResource()
			{
			LOG.enter("restoreResource");

			if (null != m_oRestorer)
				{
				// puts changed resource into working directory
				// back to its original state
				m_oRestorer.restoreResource();
				}

			LOG.exit("restoreResource");
			// Always reports success, so a DeleteAfterRestorer wrapping this one deletes the
			// working copy even when the wrapped restore failed.
			return true;
			}
		}

	/**
	 * removes working resource if it is necessary. A working resource is removed only in case its
	 * original state has been restored successfully. It can uses a delegate which does all other
	 * restoring stuff except removing a working resource.
	 */
	public static class DeleteAfterRestorer extends PathHolder
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(DeleteAfterRestorer.class);
		
		private Restorer m_oRestorePerformer = null;

		public DeleteAfterRestorer(Restorer in_refRestorePerformer)
			{
			LOG.enter("DeleteAfterRestorer", in_refRestorePerformer);
			
			m_oRestorePerformer = in_refRestorePerformer;

			LOG.exit("DeleteAfterRestorer");
			}

		public boolean restoreResource()
			{
			LOG.enter("restoreResource");
			
			boolean result = false;

			if (null != m_oRestorePerformer)
				{
				// The working copy is deleted only after the delegate reports success, so a failed
				// restore keeps the saved copy.
				result = m_oRestorePerformer.restoreResource();
				if (true == result)
					{
					// removes saved resource from the working directory
					File fileSavedResource = new File(m_sSource);
					if (true == fileSavedResource.exists())
						{
						fileSavedResource.delete();
						}
					}
				}
			
			LOG.exit("restoreResource", Boolean.valueOf(result));
			return result;
			}
		}

	/**
	 * A modifier is necessary for modification of original resource so the working resource
	 * which is a modified version of original one will be used for the application. Any object which
	 * is transferred as an appropriate parameter in method
	 * <code>makeWorkingResource</code> must implements this interface.
	 */
	public static interface Modifier
		{
		/**
		 * a content of original one is given as a StringBuffer object and the modifier
		 * is allowed to make any text changes on it based on knowledge included in its implementation. It has
		 * to take care, that the original resource is intact and untouched till it finishes own work.
		 * 
		 * @param inout_refStringBuffer content of original resource
		 * @return true if the modifier has finished success, false otherwise
		 * @see WorkingResourcesFactory#makeWorkingResource
		 */
		public boolean modify(StringBuffer inout_refStringBuffer);
		}

	protected static class NothingModifier implements Modifier
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(NothingModifier.class);
		
		public boolean modify(StringBuffer inout_refStringBuffer)
			{
			LOG.enter("modify");

			LOG.exit("modify");
			return true;
			}
		}

	public static abstract class ChainedModifier implements Modifier
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(ChainedModifier.class);
		
		private ChainedModifier m_oNextModifier = null;

		public boolean modify(StringBuffer inout_refStringBuffer)
			{
			LOG.enter("modify");

			// Each modifier runs only if the one before it succeeded, and the first false ends the
			// chain.
			boolean result = performModify(inout_refStringBuffer);

			// in case a next modifier exists the given string buffer will
			// be modified with it
			if ((true == result)
				&& (null != m_oNextModifier))
				{
				result = m_oNextModifier.modify(inout_refStringBuffer);
				}

			LOG.exit("modify", Boolean.valueOf(result));
			return result;
			}

		public ChainedModifier setNext(ChainedModifier in_oModifier)
			{
			LOG.enter("setNext", in_oModifier);

			m_oNextModifier = in_oModifier;

			LOG.exit("setNext", in_oModifier);
			// Returning this allows chained calls, but setNext replaces any earlier next modifier
			// rather than appending to the chain.
			return this;
			}

		/**
		 * Modifies a text accordingly to the content of it what
		 * can be content of a text file or some kind of text based tree file like html.
		 * 
		 * @param inout_refStringBuffer textual tree file
		 * @return true in case the method finished its work successfully
		 */
		public abstract boolean performModify(
			StringBuffer inout_refStringBuffer);
		}

	/**
	 * this class is used in case another modifier should be applied
	 */
	public static class DontCareModifier extends ChainedModifier
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(DontCareModifier.class);
		
		private Modifier m_oModifier = null;

		public DontCareModifier(Modifier in_refModifier)
			{
			LOG.enter("DontCareModifier", in_refModifier);

			m_oModifier = in_refModifier;

			LOG.exit("DontCareModifier");
			}

		public boolean performModify(StringBuffer inout_refStringBuffer)
			{
			LOG.enter("performModify");

			if (null != m_oModifier)
				{
				// applies the wrapped modifier, its result is ignored
				m_oModifier.modify(inout_refStringBuffer);
				}

			LOG.exit("performModify");
			return true;
			}
		}

	public static class ReplaceStringInContentModifier extends ChainedModifier
		{
		private final static PnmLogger LOG =
			PnmLogger.getPnmLogger(ReplaceStringInContentModifier.class);
		
		private String m_sStringToSearch = null;
		private String m_sStringToApply = null;

		public ReplaceStringInContentModifier(
			String in_sStringToSearch,
			String in_sStringToApply)
			{
			LOG.enter(
				"ReplaceStringInContentModifier",
				in_sStringToSearch,
				in_sStringToApply);

			m_sStringToSearch = in_sStringToSearch;
			m_sStringToApply = in_sStringToApply;

			LOG.exit("ReplaceStringInContentModifier");
			}

		public boolean performModify(StringBuffer inout_refStringBuffer)
			{
			LOG.enter("performModify");

			boolean result = false;

			// An empty buffer, search string or replacement returns false; an empty search string
			// would otherwise match at every position without end.
			if ((null != inout_refStringBuffer
					&& (0 < inout_refStringBuffer.length()))
				&& (null != m_sStringToSearch
					&& (0 < m_sStringToSearch.length()))
				&& (null != m_sStringToApply
					&& (0 < m_sStringToApply.length())))
				{
				// For example, replacing "a" with "aa" in "a a" gives "aa aa"; resuming after the
				// inserted text keeps the loop from matching its own output again.
				int index = -1;
				int from = 0;
				while (-1
					!= (index =
						inout_refStringBuffer.indexOf(m_sStringToSearch, from)))
					{
					inout_refStringBuffer.delete(
						index,
						index + m_sStringToSearch.length());
					inout_refStringBuffer.insert(index, m_sStringToApply);
					// continue behind the inserted text so it is not searched again
					from = index + m_sStringToApply.length();
					}

				result = true;
				}

			LOG.exit("performModify", Boolean.valueOf(result));
			return result;
			}
		}
	}
