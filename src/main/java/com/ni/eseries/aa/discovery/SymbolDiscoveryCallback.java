/*
 * Handles each system that discovery finds: it sends a "discoverControllers" RPC over that
 * system's channel through a shared SelectManager, drops agent replies unless agent discovery is
 * on, and records storage arrays in a map keyed by world wide name. A controller whose WWN is
 * already recorded only adds the system's address as another URL. Unknown controllers are handed
 * to a Task that calls "bind" and "getSaData" and creates the entry from the returned SAData.
 * Connections are closed once nothing more is to be fetched, and close stops the selector, shuts
 * down the thread pool and unregisters the selector's MBean.
 */
package com.ni.eseries.aa.discovery;

import com.ni.eseries.aa.devicemgt.XmlDataHandler;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.task.Task;

import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.AccessibleController;
import devmgr.api.symbol.DiscoveryResponse;
import devmgr.api.symbol.SAData;
import devmgr.api.symbolutils.ByteUtils;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class SymbolDiscoveryCallback implements Discovery2Callback
{
	/**
	 * Applied to each RPC client through setTimeout; the unit is whatever NIORPCClient uses.
	 */
	static final int DISCOVER_TIMEOUT = 60;
	final SelectManager symSelMgr;

	public static final String SELMGR_MBEAN_NAME = "com.ni.eseries:type=SelectManager,name=Discovery Select Manager";
	/**
	 * Guards mapWwnToInfo against the RPC and task callbacks, which may run on different threads.
	 */
	private final ReadWriteLock mapLock = new ReentrantReadWriteLock();
	private final Map<String, ArrayMetaData> mapWwnToInfo = new HashMap<String, ArrayMetaData>();
	private boolean discoverAgents = true;
	/**
	 * Shared by every DiscoveryTaskMethods created in runDiscover; close shuts it down.
	 */
	private ScheduledExecutorService threadPool =  Executors.newScheduledThreadPool(5);

	public boolean isDiscoverAgents()
	{
		return discoverAgents;
	}

	public void setDiscoverAgents(boolean discoverAgents)
	{
		this.discoverAgents = discoverAgents;
	}

	public SymbolDiscoveryCallback(Properties props) throws IOException
	{
		symSelMgr = new SelectManager("Discover Selector");
		try
		{
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();

			ObjectName name = new ObjectName(SELMGR_MBEAN_NAME);

			try
			{
				// Any bean left under the same name is removed first so the register call does not
				// fail because the name is taken; all failures are swallowed, so discovery runs
				// even without the MBean.
				server.unregisterMBean(name);
			} catch (Throwable ex)
			{}

			server.registerMBean(symSelMgr, name);
		} catch (Throwable t)
		{}

		if(props != null)
		{
		   // Any value, even an empty one, turns agent discovery on and absence turns it off; with
		   // null props the default of true stays.
		   if(props.getProperty("com.loem.devicemgt.loadInband") != null)
   		{
		      discoverAgents = true;
   		} else
   		{
   		   discoverAgents = false;
   		}
		}
	}

	public SymbolDiscoveryCallback() throws IOException
	{
		this(null);
	}

	public List<ArrayMetaData> getDiscoveredDevices()
	{
		mapLock.readLock().lock();
		List<ArrayMetaData> ret;
		try
		{
			// Copying under the read lock gives the caller a snapshot that later writes cannot
			// change.
			ret = new ArrayList<ArrayMetaData>(mapWwnToInfo.values());
		} finally
		{
			mapLock.readLock().unlock();
		}
		return ret;
	}

	public Map<String, ArrayMetaData> getMapWwnToInfo()
	{
		// Returns the live map without taking the lock; main reads it only after the manager
		// reports it is done.
		return mapWwnToInfo;
	}

	@Override
	public void onFinish()
	{
		close();
	}

	public void close()
	{
		if (symSelMgr != null)
		{
			symSelMgr.stop();
		}
		threadPool.shutdown();

		try
		{
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();

			ObjectName name = new ObjectName(SELMGR_MBEAN_NAME);

			try
			{
				server.unregisterMBean(name);
			} catch (Throwable ex)
			{}
		} catch (Throwable t)
		{}
	}

	@Override
	public boolean foundSystem(final Discovery2Client client, final InetAddress addr)
	{
		// Always returns false, because the outcome arrives later through the callbacks; a failure
		// while setting up the call closes the client at once.
		try
		{
			final NIORPCClient synclient = new NIORPCClient(symSelMgr, client.getChannel());
			NIOClientCallback<DiscoveryResponse> cmd1 = new NIOClientCallback<DiscoveryResponse>()
			{
				public void onTimeout()
				{
					closeClientConnections(client, synclient);
				}

				@Override
				public void onError(Exception t)
				{
					closeClientConnections(client, synclient);
				}

				@Override
				public void onSuccess(DiscoveryResponse result)
				{
					DiscoveryResponse results = result;
					// Example: with discoverAgents false and a reply that comes from an agent, use
					// is false and the connection is closed.
					boolean use = discoverAgents ? true : !results.isResponseFromAgent();
					AccessibleController[] controllers = results.getControllers();
					if (use && controllers != null)
					{
						handleControllerList(client, addr, controllers, synclient);
					} else
					{
						closeClientConnections(client, synclient);
					}
				}
			};

			synclient.setTimeout(DISCOVER_TIMEOUT);
			synclient.call("discoverControllers", null, cmd1);

		} catch (Exception e)
		{
			client.closeAndFinish();
			e.printStackTrace();
		}
		return false;
	}

	private void handleControllerList(final Discovery2Client client, final InetAddress addr, AccessibleController[] controllers, final NIORPCClient synclient)
	{
		List<AccessibleController> controllersToDiscover = new ArrayList<AccessibleController>();
		for (AccessibleController x : controllers)
		{

			String wwn = x.getSaId().getWorldWideName();
			mapLock.readLock().lock();
			boolean containsKey;
			try
			{
				containsKey = mapWwnToInfo.containsKey(wwn);
			} finally
			{
				mapLock.readLock().unlock();
			}

			// An unknown WWN is queued for a full data fetch, while a known one only gains this
			// address as an extra URL under the write lock.
			if (!containsKey)
			{
				controllersToDiscover.add(x);
			} else
			{
				mapLock.writeLock().lock();
				try
				{
					ArrayMetaData info = mapWwnToInfo.get(wwn);
					info.addUrl(addr.getHostAddress());
				} finally
				{
					mapLock.writeLock().unlock();
				}
			}
		}

		// An empty list means every controller was already known, so no task is needed and the
		// connections close now.
		if (controllersToDiscover.isEmpty())
		{
			closeClientConnections(client, synclient);
		} else
		{
			// need more data
			runDiscover(client, addr, synclient, controllersToDiscover);
		}

	}

	private void runDiscover(final Discovery2Client client, final InetAddress addr, final NIORPCClient synclient, List<AccessibleController> controllers)
	{
		final DiscoveryTaskMethods cnt = new DiscoveryTaskMethods(threadPool, symSelMgr, client, this, controllers, synclient);
		Task t = new Task(cnt)
		{
			@Override
			public void onComplete()
			{
				// A null result skips the map update, but the rerun decision below still runs.
				SAData results = cnt.getResults();
				if (results != null)
				{
					String serialNumber = results.getChassisSerialNumber();
					String firmwareverion = results.getFwVersion();
					String nvsram = results.getNvsramVersion();

					String wwn = results.getSaId().getWorldWideName();
					mapLock.writeLock().lock();
					try
					{
						ArrayMetaData data = mapWwnToInfo.get(wwn);
						// Only the first result for a WWN creates the entry; a null array label is
						// stored as "".
						if (data == null)
						{
							data = new ArrayMetaData();
							data.setSerialNumber(serialNumber);
							data.setArrayWwn(wwn);
							data.setId(wwn);
							data.setFirmware(ByteUtils.handleVersionString(firmwareverion));
							data.setNvsram(nvsram);
							data.setNeedsAttention(results.isNeedsAttention());
							String arrayName = results.getStorageArrayLabel() == null ? "" : results.getStorageArrayLabel();
							data.setArrayName(arrayName);

							mapWwnToInfo.put(wwn, data);
						}

						data.addUrl(addr.getHostAddress());
					} finally
					{
						mapLock.writeLock().unlock();
					}
				}

				// While cnt reports more, the task reruns with no delay; otherwise the connections
				// close before the base completion logic runs.
				boolean more = cnt.isMore();
				this.setRerunOnSuccess(more);
				if (!more)
				{
					closeClientConnections(client, synclient);
				}
				super.onComplete();
			}
		};

		t.setRerunOnErrorDelay(0);
		t.setRerunOnSuccessDelay(0);
		// A failed call is not retried, and the connections are left open here.
		t.setRerunOnError(false);

		t.run("bind", "getSaData");

	}

	private void closeClientConnections(Discovery2Client client, NIORPCClient synclient)
	{
		// The discovery client is finished before the RPC client closes; an IOException from the
		// close is only printed.
		client.closeAndFinish();
		try
		{
			synclient.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Scans an IPv4 range taken from system properties on port 2463, waits until the manager is
	 * done, prints each array and saves them all as XML.
	 */
	public static void main(String[] args)
	{
		try
		{
			long t1 = System.currentTimeMillis();
			InetV4AddrRangeIterator iter = new InetV4AddrRangeIterator(System.getProperty("discovery.range.start", "10.113.159.0"),
					System.getProperty("discovery.range.end", "10.113.159.250"));
			long b4 = System.currentTimeMillis();
			Discovery2Manager mgr = new Discovery2Manager(2463,iter);
			SymbolDiscoveryCallback callback = new SymbolDiscoveryCallback();
			mgr.start(callback);

			synchronized (mgr)
			{
				int i = 0;
				try
				{

					while (!mgr.isDone())
					{

						// wait needs the manager's monitor, hence the synchronized block, and the
						// 100 ms timeout makes isDone get checked again even if no notify arrives.
						mgr.wait(100);
						System.out.println("i" + i++);

					}
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			System.out.println("===>" + mgr.isDone());
			long t2 = System.currentTimeMillis();
			String time = NumberFormat.getNumberInstance().format(t2 - t1);
			System.out.println("Done  Arrays: " + callback.getMapWwnToInfo().size() + " / Time: " + time + "ms");
			System.out.println("total time took is :" + (System.currentTimeMillis() - b4));

			// collect discovered arrays by id and save them to file
			Map<String, ArrayMetaData> discovered = new HashMap<String, ArrayMetaData>();

			for (ArrayMetaData x : callback.getMapWwnToInfo().values())
			{
				System.out.println("===" + x.getId() + "=====" + x.getModel() + "---------");
				int size = x.getUrls().size();
				// Arrays reached through more than two URLs are marked with "*** ".
				if (size > 2)
				{
					System.out.print("*** ");
				}
				System.out.println(size + " / " + x.getArrayName() + "/ " + x.getFirmware());
				String id = x.getId();
				discovered.put(id, x);
			}

			XmlDataHandler newHandler = new XmlDataHandler();
			newHandler.setArrayData(discovered);
			File f = new File(System.getProperty("discovery.data.file", "c:/tmp/arraydata.xml"));

			// Any existing file is deleted before saving.
			if (f.exists())
			{
				f.delete();
			}

			newHandler.saveData(f);
			System.out.println("DONE");
			callback.close();
		} catch (Throwable e)
		{
			e.printStackTrace();
		}

	}
}
