/*
 * Keeps one process-wide XMPP session for the app: it builds and logs in a Smack connection,
 * routes incoming packets through paired filters and listeners, and runs a heartbeat thread that
 * pings the server and logs in again by itself. Incoming messages are sorted by content type,
 * media is downloaded first when present, and the result is stored through IMDataDB, handed to the
 * registered listeners and acknowledged to the server with a feedback packet. Outgoing messages
 * start as draft SIXmppMessage objects parked in tempMessageHashMap, are sent on a worker thread,
 * and move from draft to sent, arrived, read or error as server marker bodies and a 17-second
 * timer arrive. Group rooms are cached as one MultiUserChat per group id and reconciled with the
 * server list after each login. setContext must run before login, because the network checker, the
 * database path and the shared preferences all need the context it stores.
 */
package com.ralreno.oncon.api.core.im.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppIntercomManageListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.api.SIXmppMessage.LinkMsgType;
import com.ralreno.oncon.api.SIXmppReadMessageListener;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppRosterHeadUpdateListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.SIXmppVideoConfInfo;
import com.ralreno.oncon.api.SIXmppVideoConfListener;
import com.ralreno.oncon.api.core.im.data.AccoutData;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.core.im.data.RosterData;
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import unnamed.StringUtils2;
import com.ralreno.oncon.api.util.DeviceUtils;
import com.ralreno.oncon.api.util.TaskUtil;
import com.ralreno.oncon.api.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Mode;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.SubjectUpdatedListener;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;

public class OnconIMCore implements ConnectionListener {
	/**
	 * Fixed size of the pool that runs feedback packets, status updates and read-state queries;
	 * tasks beyond ten wait in the pool's queue rather than starting more threads.
	 */
	private static final int POOL_CAPACITY = 10;// 线程池容量
	/**
	 * Created lazily by getInstance; the private constructor registers the Smack providers, so
	 * they are registered only once per process.
	 */
	private static OnconIMCore instance = null;
	/**
	 * Replaced by a new connection on every login through initConnection and set to null by
	 * logout, so every user of it checks for null and for a live, authenticated link first.
	 */
	XMPPConnection mConnection = null;
	private ChatManager mChatManager = null;
	public NetInterface mNetInterface = null;
	NetworkStatusCheck mNetworkStatusCheck = null;
	/**
	 * The ping thread treats a value within the last 60 seconds as proof that the link is alive,
	 * and sleeps instead of pinging.
	 */
	long lastRecvMsgTime;
	/**
	 * Zero until the first ping goes out, which the ping thread uses to send one ping straight
	 * away on its first healthy pass; afterwards it holds the time of the latest ping.
	 */
	private long startPingTime;
	/**
	 * Compared with startPingTime: a value older than the latest ping, once 20 seconds have
	 * passed, counts as an unanswered ping and leads to a re-login.
	 */
	long receivePingTime;// ping包回来的时间
	String username = null;
	String password = null;
	private String resource = null;
	/**
	 * Stored by login and passed back unchanged when reLogin calls login again.
	 */
	private boolean auth = false;
	/**
	 * Serves two purposes: the number of attempts sendFeedbackMessage makes, and the cap on how
	 * many times a failed server sync recurses.
	 */
	public final static int RETRY_TIMES = 3;
	Context mContext = null;
	/**
	 * A Thread object can be started only once, so logout(true) drops it and startHeartBeat builds
	 * a fresh one through initThread when it finds null.
	 */
	private PingThread pingThread = null;
	/**
	 * Each filter is paired with the listener of the same name below; initListener builds both and
	 * login registers the pairs on the connection.
	 */
	private PacketFilter mChatFilter, mGroupChatFilter, mFrom900Filter,
			mFrom901Filter, mSendIQFilter, mRecvIQFilter;// 过滤消息，只有满足这个条件的消息才能给到packetlistener处理
	private PacketListener mChatListener, mGroupChatListener,
			mFrom900Listener, mFrom901Listener, mSendIQListener,
			mRecvIQListener;
	/**
	 * synGroups interrupts and replaces initGroupThread on each call.
	 */
	private Thread initGroupThread = null, initIntercomThread = null,
			initVideoConfThread = null;
	/**
	 * Retry counters for the recursive server syncs; each is reset to zero on success or after
	 * RETRY_TIMES retries, so the next sync starts again from a full budget.
	 */
	private int initGroupInfosFromServerTimes = 0;
	private int initIntercomInfosFromServerTimes = 0;
	private int initVideoConfInfosFromServerTimes = 0;
	private Presence mPresence = null;
	/**
	 * Only read inside this class and changed through setmConnectionStatus: the value 2 stops the
	 * ping thread and sendMessageError from reconnecting or broadcasting failure, and any value
	 * other than 0 makes the send paths and the ping thread broadcast status 0 again.
	 */
	private int mConnectionStatus = 1;
	private int mConnectionErrorCode;// 连接集群的错误代码
	private int mLoginErrorCode;// 登录xmpp的错误代码
	/**
	 * Counts re-login attempts since the last successful login; reLogin increments it, a
	 * successful login resets it, and timeDelay turns it into the back-off between attempts.
	 */
	private int connTimes = 0;
	/**
	 * These four hold the readings from the previous heartbeat pass, so the ping thread can spot a
	 * change such as the screen turning on, the app coming to the front, or the set of active
	 * networks changing.
	 */
	private boolean isLastScreenOn = false;
	private boolean isLastTopActivity = false;
	private boolean isLastMobileOn = false;
	private boolean isLastWifiOn = false;
	/**
	 * Last intercom list accepted from the server; initIntercomInfosFromServer compares each new
	 * reply with it to decide whether listeners need to be told.
	 */
	private ArrayList<SIXmppThreadInfo> intercomThreadInfos = new ArrayList<SIXmppThreadInfo>();
	/**
	 * Conferences currently known, looked up by confno; kept up to date by the server query and by
	 * type 22 messages in handleVideoConfMessage.
	 */
	public ArrayList<SIXmppVideoConfInfo> videoConfInfos = new ArrayList<SIXmppVideoConfInfo>();
	/**
	 * Makes a second login call return at once while one is still running; the finally block in
	 * login always clears it.
	 */
	private boolean isLogining = false;
	/**
	 * Created once in the constructor and shared by all short background tasks, so none of them
	 * blocks the packet-reading thread that delivered the message.
	 */
	private ExecutorService threadPool;// 线程池

	public String getUsername() {
		return username;
	}

	public String getResource() {
		return resource;
	}

	public int getmConnectionErrorCode() {
		return mConnectionErrorCode;
	}

	public int getLoginErrorCode() {
		return mLoginErrorCode;
	}

	public int getConnectionStatus() {
		return mConnectionStatus;
	}

	public void setmConnectionStatus(int mConnectionStatus) {
		this.mConnectionStatus = mConnectionStatus;
	}

	/**
	 * Synchronized so that two threads calling it at once cannot each build a core and register
	 * the providers twice.
	 */
	public static synchronized OnconIMCore getInstance() {
		if (instance == null) {
			instance = new OnconIMCore();
		}
		return instance;
	}

	/**
	 * Plain list iterated from the heartbeat thread, the Smack callbacks and the send workers
	 * alike.
	 */
	private ArrayList<SIXmppConnectionListener> mConnectionListeners = null;

	/**
	 * Created lazily by createChat; login and logout clear it because each Chat belongs to the
	 * ChatManager of the connection that made it.
	 */
	private HashMap<String, Chat> mChats = null;

	/**
	 * Holds each outgoing message by id from the moment sendMessage is called until the worker
	 * finishes with it; sendMessageBySmack and sendMessageError update the status on this stored
	 * copy so the final database write carries it.
	 */
	HashMap<String, SIXmppMessage> tempMessageHashMap = new HashMap<String, SIXmppMessage>();

	/**
	 * One MultiUserChat per group id; several methods create the map lazily, and login and logout
	 * empty it because the room objects are bound to the old connection.
	 */
	HashMap<String, MultiUserChat> mGroupChats = null;

	public XMPPConnection getmConnection() {
		return mConnection;
	}

	public void setmConnection(XMPPConnection mConnection) {
		this.mConnection = mConnection;
	}

	/**
	 * Private, so getInstance is the only way to build the core; all listener lists are created
	 * here, which is why their add methods never see null.
	 */
	private OnconIMCore() {
		mNetInterface = new NetInterface();
		mConnectionListeners = new ArrayList<SIXmppConnectionListener>();
		mReceiveMessageListeners = new ArrayList<SIXmppReceiveMessageListener>();
		mSendMessageListeners = new ArrayList<SIXmppSendMessageListener>();
		mGroupManagerListeners = new ArrayList<SIXmppGroupManagerListener>();
		mRosterHeadUpdateListeners = new ArrayList<SIXmppRosterHeadUpdateListener>();
		mIntercomManageListeners = new ArrayList<SIXmppIntercomManageListener>();
		mVideoConfListeners = new ArrayList<SIXmppVideoConfListener>();
		// 增加对自定义IQ的解析
		ProviderManager pm = ProviderManager.getInstance();
		// Registered globally on Smack's provider manager so incoming ping IQs, data forms and MUC
		// user, admin and owner payloads are parsed into objects before any listener sees them.
		pm.addIQProvider("ping", "urn:xmpp:ping", new PingIQProvider());
		pm.addExtensionProvider("x", "jabber:x:data",
				new DataFormProvider());
		pm.addExtensionProvider("x",
				"http://jabber.org/protocol/muc#user", new MUCUserProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", 
				new MUCAdminProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", 
				new MUCOwnerProvider());
		
		// Only builds the heartbeat thread object; startHeartBeat starts it after the first
		// successful login.
		initThread();
		threadPool = Executors.newFixedThreadPool(POOL_CAPACITY);
		// Runs once, when the singleton is first created, before any message can be sent in this
		// process.
		IMDataDB.getInstance().clearSendingMsg();
	}

	public void setContext(Context context) {
		// Must be called before login: the network checker, the shared preferences used for the
		// conflict flag and the database all rely on this context.
		this.mContext = context;
		AccoutData.getInstance().init(context);
		Constants.LOG_TAG = context.getPackageName();
		Constants.PACKAGENAME = context.getPackageName();
		// Builds the temp folder under external storage from the package name, for example a
		// package com.example.app gives <external storage>/com.example.app/oncon/temp/.
		IMDataDB.FILE_TEMP_DIC = Environment.getExternalStorageDirectory()
				.getPath() + "/" + Constants.PACKAGENAME + "/oncon/temp/";
		mNetworkStatusCheck = new NetworkStatusCheck(context);
	}

	private void initConnection() {

		// Replies to requests such as login wait up to 15 seconds before Smack gives up;
		// keep-alive is sent every 60 seconds.
		SmackConfiguration.setPacketReplyTimeout(15000);// 15秒超时
		SmackConfiguration.setKeepAliveInterval(60000);// 60秒保持一次心跳
		// Host, port and service domain come from AccoutData, so it must be initialised by
		// setContext before this runs.
		ConnectionConfiguration cfg = new ConnectionConfiguration(AccoutData
				.getInstance().host, AccoutData.getInstance().port, AccoutData
				.getInstance().domain);
		cfg.setReconnectionAllowed(true);
		cfg.setDebuggerEnabled(false);
		// TLS is required when AccoutData.tls is true and switched off otherwise; there is no
		// optional middle ground.
		cfg.setSecurityMode(AccoutData.getInstance().tls ? SecurityMode.required
				: SecurityMode.disabled);
		// SASL is switched off, so Smack falls back to its non-SASL login for the username,
		// password and resource given to login.
		cfg.setSASLAuthenticationEnabled(false);
		cfg.setTruststorePath("/system/etc/security/cacerts.bks");
		cfg.setTruststorePassword("changeit");
		cfg.setTruststoreType("bks");

		// The roster is fetched during login and an available presence is sent; mPresence built
		// below is sent once more after login succeeds.
		cfg.setRosterLoadedAtLogin(true);
		cfg.setSendPresence(true);
		mConnection = new XMPPConnection(cfg);
		mPresence = new Presence(Presence.Type.available);
		mPresence.setMode(Mode.available);
	}

	private void initListener() {

		// Chat-type messages that the "900" sender filter does not match go to mChatListener; the
		// same filter, not negated, feeds mFrom900Listener below.
		mChatFilter = new AndFilter(new MessageTypeFilter(
				org.jivesoftware.smack.packet.Message.Type.chat),
				new NotFilter(new FromMatchesFilter("900")));
		mChatListener = new OnconIMCoreChatListener(this);

		// A room's subject (its name) is no chat message: the room's subject listener takes it.
		mGroupChatFilter = new AndFilter(new AndFilter(new MessageTypeFilter(
				org.jivesoftware.smack.packet.Message.Type.groupchat), new OnconIMCoreMessageFilter(this)),
				new PacketFilter() {
					@Override
					public boolean accept(Packet packet) {
						// A room message comes from room@domain/nick, so the part before "/" is
						// the room's bare address; rooms whose id begins with "901" are dropped
						// here.
						String from = packet.getFrom().split("/")[0];
						if (from.startsWith("901")) {
							return false;
						}
						return true;
					}
				});
		mGroupChatListener = new GroupMessageListener(this);

		// Chat messages matched by the "900" sender filter go to Manage900Listener instead of the
		// ordinary chat listener.
		mFrom900Filter = new AndFilter(new MessageTypeFilter(
				org.jivesoftware.smack.packet.Message.Type.chat),
				new FromMatchesFilter("900"));
		mFrom900Listener = new Manage900Listener(this);

		// 监听入群信息
		mFrom901Filter = new AndFilter(new MessageTypeFilter(
				org.jivesoftware.smack.packet.Message.Type.chat),
				new FromMatchesFilter("901"));
		mFrom901Listener = new PacketListener() {
			// Parses the body into a SIXmppGroupJoinInfo; for an audit reply it copies the reply
			// text into the stored request it answers, then delivers the message like any other.
			public void processPacket(Packet packet) {
				try {
					if (packet instanceof org.jivesoftware.smack.packet.Message) {
						Message message = (Message) packet;
						// Keeps only the local part of the sender, for example "901@host/res"
						// becomes "901", which is also the thread id used below.
						String from = message.getFrom().split("@")[0];
						String body = OnconIMMessage.getMsgBody(message);
						SIXmppGroupJoinInfo groupInfo = new SIXmppGroupJoinInfo();
						groupInfo.from = from;
						groupInfo.parse(body);
						if (groupInfo.audit) {
							// The stored original is found in thread "901" by the msgId the reply
							// carries; when no stored original exists the reply is still delivered
							// below, just without this update.
							SIXmppMessage xmppMessge = OnconIMMessage
									.createSIXmppMessageBySmackMessage(message,
											SIXmppMessage.SourceType.RECEIVE_MESSAGE);
							SIXmppMessage originalMsg = IMDataDB.getInstance()
									.queryMessageOfThreadById("901",
											groupInfo.msgId);
							if (originalMsg != null) {
								originalMsg.setReceiverMsg(new String(
										xmppMessge.getTextContent()));
								IMDataDB.getInstance().updateMessage("901",
										originalMsg);
							}
						}
						// Delivered as a BATCH message with insertDb false, so listeners get it
						// and a feedback packet is sent, but nothing new is written to the
						// database here.
						handleReceivedMessage(from, from,
								OnconIMMessage.createSIXmppMessageBySmackMessage(
										message, SIXmppMessage.SourceType.RECEIVE_MESSAGE),
								message, false, SIXmppThreadInfo.Type.BATCH,
								true);

					}
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		};

		// RESULT IQs, which include the server's answers to our pings, go to PongListener.
		mSendIQFilter = new IQTypeFilter(IQ.Type.RESULT);
		mSendIQListener = new PongListener(this);

		// GET IQs whose child XML contains "ping" are answered by handlePingIQ; any other GET IQ
		// is ignored.
		mRecvIQFilter = new IQTypeFilter(IQ.Type.GET);
		mRecvIQListener = new PacketListener() {
			public void processPacket(Packet packet) {
				if (packet instanceof IQ) {
					IQ smackIQ = (IQ) packet;
					if (smackIQ.getChildElementXML().indexOf("ping") > -1) {
						handlePingIQ(smackIQ);
					}
				}
			}
		};
	}

	private void initThread() {

		pingThread = new PingThread();
	}

	/**
	 * Heartbeat loop: each pass reads screen, foreground and network state, then either reports
	 * offline, logs in again, sends a ping or just sleeps, usually for 60 seconds or for timeDelay
	 * after a re-login; wakeupHeartBeat interrupts the sleep so the next pass runs at once.
	 */
	class PingThread extends Thread {
		/**
		 * Checked once per pass; logout(true) sets it and interrupts the thread so the sleep ends
		 * and the loop exits.
		 */
		private boolean willStop = false;

		public boolean isWillStop() {
			return willStop;
		}

		public void setWillStop(boolean willStop) {
			this.willStop = willStop;
		}

		@Override
		public void run() {
			PingIQ pingPacket = new PingIQ();
			while (!willStop) {
				try {
					boolean isScreenOn = DeviceUtils.isScreenOn(mContext);
					boolean isTopActivity = TaskUtil.isTopActivity(mContext,
							mContext.getPackageName());
					boolean isMobileOn = mNetworkStatusCheck
							.checkMobileNetStatus();
					boolean isWifiOn = mNetworkStatusCheck
							.checkWifiNetStatus();
					// Once the user is back with the screen on and the app in front, the conflict
					// flag is cleared, so the loop may log in again.
					if (isScreenOn && isTopActivity) {
						setConflict(false);
					}
					// With no network, listeners get status 1 every pass and no reconnect is tried
					// until a network appears.
					if (!isMobileOn && !isWifiOn) {
						Iterator<SIXmppConnectionListener> it = mConnectionListeners
								.iterator();
						while (it.hasNext()) {
							SIXmppConnectionListener listener = it.next();
							listener.loginStatusChanged(1);
						}
						try {
							Thread.sleep(60000l);
						} catch (InterruptedException e) {
							// An interrupt only ends the sleep early; the loop carries on with a
							// fresh pass.
							Log.e(Constants.LOG_TAG, "ping wakeup1");
						} catch (Exception e2) {

						}
					} else {
						Log.d(Constants.LOG_TAG,
								"PingThread.System.currentTimeMillis():"
										+ System.currentTimeMillis()
										+ ",lastRecvMsgTime:"
										+ lastRecvMsgTime + ",startPingTime:"
										+ startPingTime + ",receivePingTime:"
										+ receivePingTime + ",isLastMobileOn:"
										+ isLastMobileOn + ",isMobileOn:"
										+ isMobileOn + ",isLastWifiOn:"
										+ isLastWifiOn + ",isWifiOn:"
										+ isWifiOn);
						// Any of these three means there is no usable session.
						if (mConnection == null || !mConnection.isConnected()
								|| !mConnection.isAuthenticated()) {
							// Status 2 makes the thread just wait a minute; otherwise it logs in
							// again, unless a conflict is flagged.
							if (2 != mConnectionStatus) {
								// 如果不是主动断网的，就立刻重连
								if (isConflict()) {
									// While a conflict is flagged the thread does not log in,
									// because a fresh login would meet the same conflict; it waits
									// until the flag is cleared by the screen-on check above.
									Log.d(Constants.LOG_TAG,
											"PingThread.conflict");
									try {
										Thread.sleep(60000l);
									} catch (InterruptedException e) {
										Log.e(Constants.LOG_TAG,
												"ping wakeup8");
									} catch (Exception e) {
										// Reached only if the sleep throws something other than an
										// interrupt; it ends the heartbeat loop.
										break;
									}
									// Skips the bookkeeping at the end of the pass, so the
									// previous readings stay as they were.
									continue;
								}
								Log.d(Constants.LOG_TAG,
										"PingThread.reLogin2");
								// After the re-login the back-off grows with connTimes; for
								// example on the fourth attempt timeDelay returns 60 seconds.
								reLogin();
								try {
									Thread.sleep(timeDelay());
								} catch (InterruptedException e) {
									Log.e(Constants.LOG_TAG,
											"ping wakeup9");
								} catch (Exception e2) {

								}
							} else {
								try {
									Thread.sleep(60000l);
								} catch (InterruptedException e) {
									Log.e(Constants.LOG_TAG,
											"ping wakeup10");
								} catch (Exception e2) {

								}
							}
						} else {

							// The link is healthy, so listeners are told 0 on every pass while
							// mConnectionStatus is not 0; this class never changes that field
							// itself.
							if (mConnectionStatus != 0) {
								Iterator<SIXmppConnectionListener> it = mConnectionListeners
										.iterator();
								while (it.hasNext()) {
									SIXmppConnectionListener listener = it.next();
									listener.loginStatusChanged(0);
								}
							}

							// First healthy pass since start: one ping goes out at once, and the
							// answer is judged on a later pass.
							if (startPingTime == 0) {
								startPingTime = System.currentTimeMillis();
								mConnection.sendPacket(pingPacket);
								Log.d(Constants.LOG_TAG,
										"PingThread.startPingTime1:"
												+ startPingTime);
								try {
									Thread.sleep(60000l);
								} catch (InterruptedException e) {
									Log.e(Constants.LOG_TAG, "ping wakeup2");
								} catch (Exception e2) {

								}
							} else {
								// Only when the set of active networks is unchanged is the link
								// trusted; any change is handled by the re-login branch further
								// down.
								if (isLastMobileOn == isMobileOn
										&& isLastWifiOn == isWifiOn) {
									// A message received within the last 60 seconds proves the
									// link, so no ping is needed this pass.
									if (System.currentTimeMillis()
											- lastRecvMsgTime <= 60000l) {
										try {
											Thread.sleep(60000l);
										} catch (InterruptedException e) {
											Log.e(Constants.LOG_TAG,
													"ping wakeup3");
										} catch (Exception e2) {

										}
									} else {
										// A ping older than 20 seconds with no pong after it
										// counts as lost; for example a ping at 1,000,000 ms, now
										// 1,025,000 ms and a last pong at 990,000 ms leads to a
										// re-login.
										if (System.currentTimeMillis()
												- startPingTime >= 20000l
												&& receivePingTime < startPingTime) {
											// A flagged conflict again wins over reconnecting.
											if (isConflict()) {
												try {
													Thread.sleep(60000l);
												} catch (InterruptedException e) {
													Log.e(Constants.LOG_TAG,
															"ping wakeup4");
												} catch (Exception e) {
													break;
												}
												continue;
											}
											Log.d(Constants.LOG_TAG,
													"PingThread.reLogin1");
											reLogin();
											try {
												Thread.sleep(timeDelay());
											} catch (InterruptedException e) {
												Log.e(Constants.LOG_TAG,
														"ping wakeup5");
											} catch (Exception e2) {

											}
										} else {
											// The screen has just turned on with the app in front,
											// so a ping goes out now instead of waiting for the
											// five-minute interval.
											if (!isLastScreenOn
													&& isScreenOn
													&& isTopActivity) {
												startPingTime = System
														.currentTimeMillis();
												mConnection
														.sendPacket(pingPacket);
												Log.d(Constants.LOG_TAG,
														"PingThread.startPingTime3:"
																+ startPingTime);
											} else if (!isLastTopActivity
													&& isTopActivity) {
												// The app has just come to the front, which also
												// triggers an immediate ping.
												startPingTime = System
														.currentTimeMillis();
												mConnection
														.sendPacket(pingPacket);
												Log.d(Constants.LOG_TAG,
														"PingThread.startPingTime4:"
																+ startPingTime);
											} else {
												// In every other case a ping goes out at most every
												// 300,000 ms, five minutes; both branches use the
												// same interval, so foreground state does not change
												// it.
												if (isScreenOn
														&& isTopActivity) {
													if (System
															.currentTimeMillis()
															- startPingTime >= 300000l) {
														startPingTime = System
																.currentTimeMillis();
														mConnection
																.sendPacket(pingPacket);
														Log.d(Constants.LOG_TAG,
																"PingThread.startPingTime5:"
																		+ startPingTime);
													}
												} else {
													if (System
															.currentTimeMillis()
															- startPingTime >= 300000l) {
														startPingTime = System
																.currentTimeMillis();
														mConnection
																.sendPacket(pingPacket);
														Log.d(Constants.LOG_TAG,
																"PingThread.startPingTime6:"
																		+ startPingTime);
													}
												}
											}
											// Every ping decision ends with a one-minute sleep;
											// the answer is judged on the next pass.
											try {
												Thread.sleep(60000l);
											} catch (InterruptedException e) {
												Log.e(Constants.LOG_TAG,
														"ping wakeup6");
											} catch (Exception e2) {

											}
										}
									}
								} else {
									// The set of active networks changed, for example from Wi-Fi
									// to mobile, so the thread logs in again straight away unless
									// a conflict is flagged.
									if (isConflict()) {
										Log.d(Constants.LOG_TAG,
												"PingThread.conflict");
										try {
											Thread.sleep(60000l);
										} catch (InterruptedException e) {
											Log.e(Constants.LOG_TAG,
													"ping wakeup11");
										} catch (Exception e) {
											break;
										}
										continue;
									}
									Log.d(Constants.LOG_TAG,
											"PingThread.reLogin3");
									reLogin();
									try {
										Thread.sleep(timeDelay());
									} catch (InterruptedException e) {
										Log.e(Constants.LOG_TAG,
												"ping wakeup12");
									} catch (Exception e2) {

									}
								}
							}
						}
					}

					// Saves this pass's readings so the next pass can detect changes; passes ended
					// by continue or break skip this.
					isLastMobileOn = isMobileOn;
					isLastWifiOn = isWifiOn;
					isLastScreenOn = isScreenOn;
					isLastTopActivity = isTopActivity;
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Listeners hear 2 when a connect begins, 0 on success and 1 on any failure; the heartbeat
	 * also calls this through reLogin, reusing the credentials stored here on the last attempt.
	 */
	public void login(String username, String password, String resource,
			boolean auth) {
		// A second caller, for example the heartbeat while the app is logging in, returns at once
		// with no status report.
		if (isLogining) {
			return;
		}
		isLogining = true;
		// Missing credentials are reported as failure and nothing is stored.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(resource)) {
			Iterator<SIXmppConnectionListener> it = mConnectionListeners
					.iterator();
			while (it.hasNext()) {
				SIXmppConnectionListener listener = it.next();
				listener.loginStatusChanged(1);
			}
			isLogining = false;
			return;
		}
		// Without mobile data or Wi-Fi no connect is tried.
		if (!mNetworkStatusCheck.checkMobileNetStatus()
				&& !mNetworkStatusCheck.checkWifiNetStatus()) {
			Iterator<SIXmppConnectionListener> it = mConnectionListeners
					.iterator();
			while (it.hasNext()) {
				SIXmppConnectionListener listener = it.next();
				listener.loginStatusChanged(1);
			}
			isLogining = false;
			return;
		}
		try {
			Iterator<SIXmppConnectionListener> it = mConnectionListeners
					.iterator();
			// Already logged in: listeners get 0, the back-off resets and the new arguments are
			// not stored.
			if (mConnection != null && mConnection.isConnected()
					&& mConnection.isAuthenticated()) {
				while (it.hasNext()) {
					SIXmppConnectionListener listener = it.next();
					listener.loginStatusChanged(0);
				}
				connTimes = 0;
				return;
			}
			while (it.hasNext()) {
				SIXmppConnectionListener listener = it.next();
				listener.loginStatusChanged(2);
			}
			// Stored before connecting so the heartbeat and reLogin can use them even if this
			// attempt fails.
			this.username = username;
			this.password = password;
			this.resource = resource;
			this.auth = auth;
			// Opens the database for this user before any packet listener can deliver a message.
			IMDataDB.getInstance().init(mContext, username);
			// A brand-new connection is built each time; connect throws on network or server
			// failure, which the catch below reports as 1.
			initConnection();
			mConnection.connect();
			if (mConnection != null && mConnection.isConnected()) {
				// Listeners are attached before login so that no packet arriving right after
				// authentication goes unrouted.
				mConnection.addConnectionListener(this);
				initListener();
				mConnection.addPacketListener(mSendIQListener, mSendIQFilter);
				mConnection.addPacketListener(mRecvIQListener, mRecvIQFilter);
				mConnection.addPacketListener(mChatListener, mChatFilter);
				mConnection.addPacketListener(mGroupChatListener,
						mGroupChatFilter);
				mConnection.addPacketListener(mFrom900Listener, mFrom900Filter);
				mConnection.addPacketListener(mFrom901Listener, mFrom901Filter);
				// Cached chats and rooms belong to the previous connection and must not be reused.
				if (mChats != null) {
					mChats.clear();
				}
				if (mGroupChats != null) {
					mGroupChats.clear();
				}
				mChatManager = mConnection.getChatManager();
				// Throws XMPPException on bad credentials; the catch below records the error code
				// and reports 1.
				mConnection.login(this.username, this.password, this.resource);
				// the rooms are joined once the connection is authenticated
				synGroups();
				// Starts the heartbeat thread, or does nothing if it already runs.
				startHeartBeat(this.username, this.password, this.resource);
				mConnection.sendPacket(mPresence);
				it = mConnectionListeners.iterator();
				while (it.hasNext()) {
					SIXmppConnectionListener listener = it.next();
					listener.loginStatusChanged(0);
				}
				// A successful login resets the back-off, so the next failure waits only 10
				// seconds again.
				connTimes = 0;
			} else {
				it = mConnectionListeners.iterator();
				while (it.hasNext()) {
					SIXmppConnectionListener listener = it.next();
					listener.loginStatusChanged(1);
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, "login:" + e.getMessage(), e);
			// getXMPPError may be null for some failures; the empty catch absorbs that so
			// listeners are still told 1.
			if (e instanceof XMPPException) {
				try {
					mConnectionErrorCode = ((XMPPException) e).getXMPPError()
							.getCode();
				} catch (Exception ee) {
				}
			}
			Iterator<SIXmppConnectionListener> it = mConnectionListeners
					.iterator();
			while (it.hasNext()) {
				SIXmppConnectionListener listener = it.next();
				listener.loginStatusChanged(1);
			}
		} finally {
			// Runs on every path after the guard, including the early returns inside the try.
			isLogining = false;
		}

	}

	/**
	 * 启动心跳线程
	 * 
	 * @param aUsername
	 * @param aPassword
	 * @param aResource
	 */
	public void startHeartBeat(String aUsername, String aPassword,
			String aResource) {
		// Start can be called on every login: Thread.start throws IllegalThreadStateException when
		// the thread already runs, and that is swallowed below.
		this.username = aUsername;
		this.password = aPassword;
		this.resource = aResource;
		// Null after logout(true), so a fresh thread is built for the next session.
		if (pingThread == null) {
			initThread();
		}
		pingThread.setWillStop(false);
		try {
			pingThread.start();
		} catch (Exception ignore) {
			// 线程已经启动
		}
	}

	/**
	 * 唤醒心跳线程
	 * 
	 * @param aUsername
	 * @param aPassword
	 * @param aResource
	 */
	public void wakeupHeartBeat(String aUsername, String aPassword,
			String aResource) {
		// Makes sure the heartbeat runs, then interrupts its sleep so it re-checks the link now
		// instead of after up to ten minutes.
		startHeartBeat(aUsername, aPassword, aResource);
		try {
			pingThread.interrupt();
		} catch (Exception ignore) {
		}
	}

	public void logout(boolean full) {

		try {
			if (full && pingThread != null) {
				pingThread.setWillStop(true);
				pingThread.interrupt();
				pingThread = null;
			}
			// Listeners are removed one by one so a connection object that lingers cannot deliver
			// into this core.
			if (mConnection != null) {
				if (mSendIQListener != null) {
					mConnection.removePacketListener(mSendIQListener);
				}
				if (mRecvIQListener != null) {
					mConnection.removePacketListener(mRecvIQListener);
				}
				if (mChatListener != null) {
					mConnection.removePacketListener(mChatListener);
				}
				if (mGroupChatListener != null) {
					mConnection.removePacketListener(mGroupChatListener);
				}
				if (mFrom900Listener != null) {
					mConnection.removePacketListener(mFrom900Listener);
				}
			}
			// A polite disconnect is tried only when some network is up.
			if (mConnection != null && mConnection.isConnected()) {
				synchronized (mConnection) {
					if (mNetworkStatusCheck.checkMobileNetStatus()
							|| mNetworkStatusCheck.checkWifiNetStatus()) {
						// mConnection is cleared below before this thread runs.
						final XMPPConnection closing = mConnection;
						// The disconnect runs on its own thread, so a close that hangs cannot hold
						// up logout or the heartbeat.
						new Thread(new Runnable() {
							public void run() {

								closing
										.disconnect(new Presence(
												Presence.Type.unavailable));
							}
						}).start();
						try {
							wait(5000);
						} catch (Exception e) {

						}
					}
				}
			}
			// Cleared on every path, so send methods see no connection until the next login.
			mConnection = null;
			if (mChats != null) {
				mChats.clear();
			}
			if (mGroupChats != null) {
				mGroupChats.clear();
			}
			// Only a full logout closes the database; login opens it again through init.
			if (full) {
				IMDataDB.getInstance().close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 从ping线程发起重连(不做任何重置动作)
	 */
	private void reLogin() {
		// Increments the attempt counter first so timeDelay grows with each try since the last
		// success, then tears down without stopping the heartbeat and logs in with the stored
		// credentials.
		++connTimes;
		logout(false);
		login(username, password, resource, auth);
	}

	public void clear() {
		// The heartbeat and most handlers need mContext and the stored credentials.
		username = null;
		password = null;
		mContext = null;
	}

	public void sendPresence(Mode mode) {
		// A new available presence with the given mode; it shadows the field built in
		// initConnection, and nothing is sent without a connection.
		Presence mPresence = new Presence(Presence.Type.available);
		mPresence.setMode(mode);
		if (mConnection != null) {
			mConnection.sendPacket(mPresence);
		}
	}

	/**
	 * 断线处理 清空所有状态
	 */
	@Override
	public void connectionClosed() {
		// Smack calls this on an orderly close; unlike connectionClosedOnError it does not wake
		// the heartbeat.
		RosterData.getInstance().clearAllStatus();
		Iterator<SIXmppConnectionListener> it = mConnectionListeners.iterator();
		while (it.hasNext()) {
			SIXmppConnectionListener listener = it.next();
			listener.loginStatusChanged(1);
		}
	}

	/**
	 * A stream error with code "conflict" sets the persisted conflict flag, which keeps the
	 * heartbeat from logging in again until the user is back with the screen on and the app in
	 * front; the heartbeat is woken in every case.
	 */
	@Override
	public void connectionClosedOnError(Exception e) {
		Log.e(Constants.LOG_TAG,
				OnconIMCore.class.getName() + ".connectionClosedOnError()"
						+ e.getMessage(), e);
		// Both the error code and the stream error are read only when the exception carries them.
		if (e instanceof XMPPException && ((XMPPException) e).getXMPPError() != null) {
			mConnectionErrorCode = ((XMPPException) e).getXMPPError().getCode();
		}
		RosterData.getInstance().clearAllStatus();
		if (e instanceof XMPPException && ((XMPPException) e).getStreamError() != null) {
			if ("conflict"
					.equalsIgnoreCase(((XMPPException) e).getStreamError()
							.getCode())) {
				setConflict(true);
			}
		}

		Iterator<SIXmppConnectionListener> it = mConnectionListeners.iterator();
		while (it.hasNext()) {
			SIXmppConnectionListener listener = it.next();
			listener.loginStatusChanged(1);
		}
		wakeupHeartBeat(username, password, resource);
	}

	@Override
	public void reconnectingIn(int seconds) {

	}

	@Override
	public void reconnectionFailed(Exception e) {
		Log.e(Constants.LOG_TAG, OnconIMCore.class.getName()
				+ ".reconnectionFailed():" + e.getMessage(), e);
		Iterator<SIXmppConnectionListener> it = mConnectionListeners.iterator();
		while (it.hasNext()) {
			SIXmppConnectionListener listener = it.next();
			listener.loginStatusChanged(1);
		}
	}

	@Override
	public void reconnectionSuccessful() {
		Iterator<SIXmppConnectionListener> it = mConnectionListeners.iterator();
		while (it.hasNext()) {
			SIXmppConnectionListener listener = it.next();
			listener.loginStatusChanged(0);
		}
	}

	/**
	 * Returns the live list, so callers can change it directly.
	 */
	public ArrayList<SIXmppConnectionListener> getmConnectionListeners() {
		return mConnectionListeners;
	}

	public void addConnectionListener(SIXmppConnectionListener listener) {
		mConnectionListeners.add(listener);
	}

	public void removeConnectionListener(SIXmppConnectionListener listener) {
		mConnectionListeners.remove(listener);
	}

	/**
	 * Synchronized so two senders to the same contact share one Chat; the key is the bare id and
	 * the chat goes to <to>@<p2pDomain>. Returns null before the first login, when no ChatManager
	 * exists yet.
	 */
	public synchronized Chat createChat(String to) {
		Chat chat = null;
		if (mChats == null) {
			mChats = new HashMap<String, Chat>();
		}
		if (mChats.containsKey(to)) {
			chat = mChats.get(to);
		} else {
			if (mChatManager != null) {
				chat = mChatManager
						.createChat(
								to
										+ "@"
										+ AccoutData.getInstance().p2pDomain,
								null);
				mChats.put(to, chat);
			}
		}
		return chat;
	}

	// 增加对自定义Result的处理
	final void handlePongIQ(IQ iq) {
	}

	/**
	 * 发送PONG应答包
	 * 
	 * @param iq
	 */
	final void handlePingIQ(IQ iq) {
		// The pong reuses the ping's packet ID, which is how the sender pairs answer and request.
		PongIQ pingIq = new PongIQ();
		pingIq.setPacketID(iq.getPacketID());
		mConnection.sendPacket(pingIq);
	}

	private void handleMessage(final Message packetMsg, SIXmppMessage msg,
			boolean isGroupMessage, final boolean needFeedback) {
		// Local parts only: a room message from room@conf/nick gives the room id, a chat from
		// bob@host/res gives "bob".
		String from = packetMsg.getFrom().split("@")[0];
		String toId = packetMsg.getTo().split("@")[0];

		// Group messages use the room as thread; a one-to-one message sent by this user from
		// another device uses the recipient, for example from "me" to "bob" gives thread "bob".
		final String threadId = (isGroupMessage || !from.equals(username)) ? from
				: toId;

		final SIXmppThreadInfo.Type dbMsgType = isGroupMessage ? SIXmppThreadInfo.Type.GROUP
				: SIXmppThreadInfo.Type.P2P;
		switch (msg.getContentType()) {
			case TYPE_TEXT:// 文本消息
			case TYPE_NEWS:// 新闻消息
			case TYPE_LOC:// 位置消息
			case TYPE_DYN_EXP:// 动态表情
			case TYPE_FILE:// 文件
			case TYPE_MUSIC:// 音乐
			case TYPE_HTML_TEXT:// 带格式文本
			case TYPE_HTML_TEXT_2:// 带格式文本
			case TYPE_PUBLICACCOUNT_NAMECARD:// 公众账号名片
			case TYPE_IMAGE_TEXT:// 图文消息
			case TYPE_FRIENDCIRCLE_NOTI:// 圈子消息提醒
			case TYPE_HTML_TEXT_GENERAL:// 普通网页跳转
			case TYPE_LINK_MSG:// 普通链接消息
			case TYPE_SHAKE:// 震动
				// The new-message flag becomes "1" when getOnconArrived is "0" and "0" otherwise.
				msg
						.setNewMsgFlag("0".equals(msg
								.getOnconArrived()) ? "1"
								: "0");
				// The thread name falls back to the thread id when the sender gave no nickname.
				handleReceivedMessage(threadId, TextUtils.isEmpty(msg
						.getNickname()) ? threadId : msg.getNickname(), msg,
						packetMsg, true, dbMsgType, needFeedback);
				break;
			case TYPE_IMAGE:
				// Two-stage download: the thumbnail first, then the full image with the same
				// listener; only SUCCESS_FILE stores and delivers the message, while errors just
				// mark the thread's at flag.
				msg.downloadFile(mContext,
						SIXmppMessage.DownloadType.TYPE_THUMBNAIL,
						new SIXmppReadMessageListener() {

							@Override
							public void statusChanged(SIXmppMessage msg, int i) {
								switch (i) {
									case SIXmppMessage.DownloadType.SUCCESS_IMAGE :
									case SIXmppMessage.DownloadType.SUCCESS_THUMBNAIL : {
										// threadinfo的at字段更新
										IMDataDB
												.getInstance()
												.updateNewMsgAtFlag(
														threadId,
														Constants.DB_TRUE);
										// Passing this listener again sends the second download's
										// results through the same switch.
										SIXmppReadMessageListener listener = this;
										msg
												.downloadFile(
														mContext,
														SIXmppMessage.DownloadType.TYPE_IMAGE,
														listener);
										break;
									}
									case SIXmppMessage.DownloadType.ERROR_IMAGE :
									case SIXmppMessage.DownloadType.ERROR_THUMBNAIL :
									case SIXmppMessage.DownloadType.ERROR_LINK : {
										IMDataDB
												.getInstance()
												.updateNewMsgAtFlag(
														threadId,
														Constants.DB_TRUE);

										break;
									}
									// The final stage: the message is stored, delivered and
									// acknowledged only now.
									case SIXmppMessage.DownloadType.SUCCESS_FILE : {
										msg
												.setNewMsgFlag(Constants.DB_TRUE);
										// 返回给调用的activity刷新界面
										handleReceivedMessage(
												threadId,
												TextUtils.isEmpty(msg
														.getNickname()) ? threadId
														: msg.getNickname(),
												msg, packetMsg, true,
												dbMsgType, needFeedback);

										break;
									}
								}
							}
						});
				break;
			case TYPE_AUDIO:
				// Audio is one download; success delivers it and an error only marks the thread's
				// at flag.
				msg.downloadFile(mContext,
						SIXmppMessage.DownloadType.TYPE_AUDIO,
						new SIXmppReadMessageListener() {

							@Override
							public void statusChanged(SIXmppMessage msg, int i) {
								switch (i) {
									case SIXmppMessage.DownloadType.SUCCESS_AUDIO : {
										msg
												.setNewMsgFlag(Constants.DB_TRUE);

										handleReceivedMessage(
												threadId,
												TextUtils.isEmpty(msg
														.getNickname()) ? threadId
														: msg.getNickname(), msg,
												packetMsg, true, dbMsgType,
												needFeedback);
										break;
									}
									case SIXmppMessage.DownloadType.ERROR_AUDIO: {
										IMDataDB
												.getInstance()
												.updateNewMsgAtFlag(
														threadId,
														Constants.DB_TRUE);
										break;
									}
								}
							}
						});
				break;
			case TYPE_SNAP_PIC:// 擦屏照片
				// Snap pictures go straight to the full image; success is delivered with the
				// sender as thread name, and errors are ignored.
				msg.downloadFile(mContext,
						SIXmppMessage.DownloadType.TYPE_IMAGE,
						new SIXmppReadMessageListener() {
							@Override
							public void statusChanged(SIXmppMessage msg, int i) {
								switch (i) {
									case SIXmppMessage.DownloadType.SUCCESS_IMAGE :
									case SIXmppMessage.DownloadType.SUCCESS_THUMBNAIL : {
										handleReceivedMessage(
												threadId,
												msg.getFrom(),
												msg,
												packetMsg, true,
												dbMsgType,
												needFeedback);
										break;
									}
								}
							}
						});
				break;
			case TYPE_TALK_PIC:// 贴图照片
				// Same two-stage flow as a plain image.
				msg.downloadFile(mContext,
						SIXmppMessage.DownloadType.TYPE_THUMBNAIL,
						new SIXmppReadMessageListener() {

							@Override
							public void statusChanged(SIXmppMessage msg, int i) {
								switch (i) {
									case SIXmppMessage.DownloadType.SUCCESS_IMAGE :
									case SIXmppMessage.DownloadType.SUCCESS_THUMBNAIL : {
										// threadinfo的at字段更新
										IMDataDB
												.getInstance()
												.updateNewMsgAtFlag(
														threadId,
														Constants.DB_TRUE);
										SIXmppReadMessageListener listener = this;
										msg
												.downloadFile(
														mContext,
														SIXmppMessage.DownloadType.TYPE_IMAGE,
														listener);
										break;
									}
									case SIXmppMessage.DownloadType.ERROR_IMAGE :
									case SIXmppMessage.DownloadType.ERROR_THUMBNAIL :
									case SIXmppMessage.DownloadType.ERROR_LINK : {
										IMDataDB
												.getInstance()
												.updateNewMsgAtFlag(
														threadId,
														Constants.DB_TRUE);

										break;
									}
									case SIXmppMessage.DownloadType.SUCCESS_FILE : {
										msg
												.setNewMsgFlag(Constants.DB_TRUE);
										// 返回给调用的activity刷新界面
										handleReceivedMessage(
												threadId,
												TextUtils.isEmpty(msg
														.getNickname()) ? threadId
														: msg.getNickname(),
												msg, packetMsg, true,
												dbMsgType, needFeedback);
										break;
									}
								}
							}
						});
				break;
			case TYPE_VIDEO:
				// Same two-stage flow: thumbnail, full image, then store and deliver.
				msg.downloadFile(mContext,
						SIXmppMessage.DownloadType.TYPE_THUMBNAIL,
						new SIXmppReadMessageListener() {

							@Override
							public void statusChanged(SIXmppMessage msg, int i) {
								switch (i) {
									case SIXmppMessage.DownloadType.SUCCESS_IMAGE :
									case SIXmppMessage.DownloadType.SUCCESS_THUMBNAIL : {
										// threadinfo的at字段更新
										IMDataDB
												.getInstance()
												.updateNewMsgAtFlag(
														threadId,
														Constants.DB_TRUE);
										SIXmppReadMessageListener listener = this;
										msg
												.downloadFile(
														mContext,
														SIXmppMessage.DownloadType.TYPE_IMAGE,
														listener);
										break;
									}
									case SIXmppMessage.DownloadType.ERROR_IMAGE :
									case SIXmppMessage.DownloadType.ERROR_THUMBNAIL :
									case SIXmppMessage.DownloadType.ERROR_LINK : {
										IMDataDB
												.getInstance()
												.updateNewMsgAtFlag(
														threadId,
														Constants.DB_TRUE);

										break;
									}
									case SIXmppMessage.DownloadType.SUCCESS_FILE : {
										msg
												.setNewMsgFlag(Constants.DB_TRUE);
										// 返回给调用的activity刷新界面
										handleReceivedMessage(
												threadId,
												TextUtils.isEmpty(msg
														.getNickname()) ? threadId
														: msg.getNickname(),
												msg, packetMsg, true,
												dbMsgType, needFeedback);
										break;
									}
								}
							}
						});
				break;
			case TYPE_APP_MSG:// 应用消息
				// App messages are stored and delivered as they are, with no new-message flag set.
				handleReceivedMessage(threadId, TextUtils.isEmpty(msg
						.getNickname()) ? threadId : msg.getNickname(), msg,
						packetMsg, true, dbMsgType, needFeedback);
				break;
			case TYPE_APP_NOTI:// 应用提醒
				// App notices go to listeners only, with insertDb false.
				handleReceivedMessage(threadId, TextUtils.isEmpty(msg
						.getNickname()) ? threadId : msg.getNickname(), msg,
						packetMsg, false, dbMsgType, needFeedback);
				break;
			case TYPE_YINWEN_MSG: {// 悦问消息
				// The body is parsed into key=value fields; subtype decides the handling, and the
				// "51" branches also need a matching state.
				HashMap<String, String> yiwenMap = OnconIMMessage
						.parseExtMsg(packetMsg.getBody().trim());
				String yiwenSubType = yiwenMap.get("subtype");
				if ("1".equals(yiwenSubType) || "2".equals(yiwenSubType)
						|| "6".equals(yiwenSubType) || "7".equals(yiwenSubType)) {
					// These text-like subtypes are stored at once, flagged new when the message is
					// not yet marked arrived.
					msg
							.setNewMsgFlag("0".equals(msg
									.getOnconArrived()) ? "1"
									: "0");
					handleReceivedMessage(threadId, TextUtils.isEmpty(msg
							.getNickname()) ? threadId : msg.getNickname(), msg,
							packetMsg, true, dbMsgType, needFeedback);
				} else if ("3".equals(yiwenSubType)) {
					// Subtype 3 follows the two-stage image flow.
					msg.downloadFile(mContext,
							SIXmppMessage.DownloadType.TYPE_THUMBNAIL,
							new SIXmppReadMessageListener() {

								@Override
								public void statusChanged(SIXmppMessage msg,
										int i) {
									switch (i) {
										case SIXmppMessage.DownloadType.SUCCESS_IMAGE :
										case SIXmppMessage.DownloadType.SUCCESS_THUMBNAIL : {
											// threadinfo的at字段更新
											IMDataDB
													.getInstance()
													.updateNewMsgAtFlag(
															threadId,
															Constants.DB_TRUE);
											SIXmppReadMessageListener listener = this;
											msg
													.downloadFile(
															mContext,
															SIXmppMessage.DownloadType.TYPE_IMAGE,
															listener);
											break;
										}
										case SIXmppMessage.DownloadType.ERROR_IMAGE :
										case SIXmppMessage.DownloadType.ERROR_THUMBNAIL :
										case SIXmppMessage.DownloadType.ERROR_LINK : {
											IMDataDB
													.getInstance()
													.updateNewMsgAtFlag(
															threadId,
															Constants.DB_TRUE);
											break;
										}
										case SIXmppMessage.DownloadType.SUCCESS_FILE : {
											msg
													.setNewMsgFlag(Constants.DB_TRUE);
											// 返回给调用的activity刷新界面
											handleReceivedMessage(
													threadId,
													TextUtils.isEmpty(msg
															.getNickname()) ? threadId
															: msg.getNickname(),
													msg, packetMsg, true,
													dbMsgType, needFeedback);
											break;
										}
									}
								}
							});
				} else if ("4".equals(yiwenSubType)) {
					// Subtype 4 follows the audio flow.
					msg.downloadFile(mContext,
							SIXmppMessage.DownloadType.TYPE_AUDIO,
							new SIXmppReadMessageListener() {
								@Override
								public void statusChanged(SIXmppMessage msg,
										int i) {
									switch (i) {
										case SIXmppMessage.DownloadType.ERROR_AUDIO :
											IMDataDB
													.getInstance()
													.updateNewMsgAtFlag(
															threadId,
															Constants.DB_TRUE);
											break;
										case SIXmppMessage.DownloadType.SUCCESS_AUDIO :
											msg
													.setNewMsgFlag(Constants.DB_TRUE);
											handleReceivedMessage(
													threadId,
													TextUtils.isEmpty(msg
															.getNickname()) ? threadId
															: msg.getNickname(),
													msg, packetMsg, true,
													dbMsgType, needFeedback);
											break;
									}
								}
							});
				} else if ("5".equals(yiwenSubType)) {
					// Subtype 5 follows the image flow but leaves the thread's at flag alone, even
					// on errors.
					msg.downloadFile(mContext,
							SIXmppMessage.DownloadType.TYPE_THUMBNAIL,
							new SIXmppReadMessageListener() {

								@Override
								public void statusChanged(SIXmppMessage msg,
										int i) {
									switch (i) {
										case SIXmppMessage.DownloadType.SUCCESS_IMAGE :
										case SIXmppMessage.DownloadType.SUCCESS_THUMBNAIL : {
											SIXmppReadMessageListener listener = this;
											msg
													.downloadFile(
															mContext,
															SIXmppMessage.DownloadType.TYPE_IMAGE,
															listener);
											break;
										}
										case SIXmppMessage.DownloadType.ERROR_IMAGE :
										case SIXmppMessage.DownloadType.ERROR_THUMBNAIL :
										case SIXmppMessage.DownloadType.ERROR_LINK : {

											break;
										}
										case SIXmppMessage.DownloadType.SUCCESS_FILE : {
											msg
													.setNewMsgFlag(Constants.DB_TRUE);
											// 返回给调用的activity刷新界面
											handleReceivedMessage(
													threadId,
													TextUtils.isEmpty(msg
															.getNickname()) ? threadId
															: msg.getNickname(),
													msg, packetMsg, true,
													dbMsgType, needFeedback);
											break;
										}
									}
								}
							});
				} else if ("9".equals(yiwenSubType)) {
					// Subtypes 9 and 10 are handled like the text-like subtypes above.
					msg
							.setNewMsgFlag("0".equals(msg
									.getOnconArrived()) ? "1"
									: "0");
					handleReceivedMessage(threadId, TextUtils.isEmpty(msg
							.getNickname()) ? threadId : msg.getNickname(), msg,
							packetMsg, true, dbMsgType, needFeedback);
				} else if ("10".equals(yiwenSubType)) {
					msg
							.setNewMsgFlag("0".equals(msg
									.getOnconArrived()) ? "1"
									: "0");
					handleReceivedMessage(threadId, TextUtils.isEmpty(msg
							.getNickname()) ? threadId : msg.getNickname(), msg,
							packetMsg, true, dbMsgType, needFeedback);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "1".equals(yiwenMap.get("state"))) {
					// Every listed state for subtype 51 goes through updateDBAndHandleRecived; a
					// subtype 51 message with any other state falls through with nothing done.
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "2".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "3".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "4".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "5".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "91".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "92".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "94".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "95".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "96".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "97".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "98".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("51".equals(yiwenMap.get("subtype"))
						&& "100".equals(yiwenMap.get("state"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				}
				break;
			}
			case TYPE_YINWEN_EXPERT: {
				// Subtypes 52 and 53 always update thread state; 54 only with operatetype 1.
				HashMap<String, String> yiwenMap = OnconIMMessage
						.parseExtMsg(packetMsg.getBody().trim());
				String yiwenSubType = yiwenMap.get("subtype");
				if ("52".equals(yiwenSubType)) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("53".equals(yiwenSubType)) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				} else if ("54".equals(yiwenSubType)
						&& "1".equals(yiwenMap.get("operatetype"))) {
					updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
							yiwenMap, true);
				}
				break;
			}
			case TYPE_YINWEN_SHORT: {
				// Every short message updates the thread and is delivered.
				HashMap<String, String> yiwenMap = OnconIMMessage
						.parseExtMsg(packetMsg.getBody().trim());
				updateDBAndHandleRecived(threadId, msg.getFrom(), msg,
						packetMsg, true, SIXmppThreadInfo.Type.GROUP, true,
						yiwenMap, true);
				break;
			}
			case TYPE_YIWEN_AFFICHE:// 悦问公告
				// Notices go to listeners only, typed as a group thread.
				handleReceivedMessage(threadId, TextUtils.isEmpty(msg
						.getNickname()) ? threadId : msg.getNickname(), msg,
						packetMsg, false, SIXmppThreadInfo.Type.GROUP, needFeedback);
				break;
			default:
				// Unhandled content types are acknowledged so the server stops resending them, but
				// are neither stored nor delivered.
				sendFeedbackMessage(packetMsg);
				break;

		}
	}

	private void updateDBAndHandleRecived(String threadId, String from,
			SIXmppMessage msg, Message packetMsg, boolean insertDb,
			SIXmppThreadInfo.Type dbMsgType, boolean persist,
			HashMap<String, String> yiwenMap, boolean needFeedback) {
		// Group details are written only when the message carries all three of chiefexpert, bizid
		// and qno.
		if (msg.getYiwenMap().containsKey("chiefexpert")
				&& msg.getYiwenMap().containsKey("bizid")
				&& msg.getYiwenMap().containsKey("qno")) {
			IMDataDB.getInstance().updateGroupInfo(threadId,
					msg.getYiwenMap().get("chiefexpert"),
					msg.getYiwenMap().get("qno"), msg.getYiwenMap().get("bizid"));
		}
		// Subtype 51 with state 4 and a non-empty chiefexpert is stored as thread state "1"; every
		// other case stores the state as sent, for example state "92" is stored as "92".
		if ("51".equals(yiwenMap.get("subtype"))
				&& "4".equals(yiwenMap.get("state"))
				&& msg.getYiwenMap().containsKey("chiefexpert")
				&& !TextUtils.isEmpty(msg.getYiwenMap().get("chiefexpert"))) {
			IMDataDB.getInstance().updateThread(threadId, msg.getNickname(),
					SIXmppThreadInfo.Type.GROUP, "1", yiwenMap.get("bizid"));
		} else {
			IMDataDB.getInstance().updateThread(threadId, msg.getNickname(),
					SIXmppThreadInfo.Type.GROUP, yiwenMap.get("state"),
					yiwenMap.get("bizid"));
		}
		// Delivered as a group message with feedback.
		if (needFeedback) {
			handleReceivedMessage(threadId, msg.getFrom(), msg, packetMsg,
					true, SIXmppThreadInfo.Type.GROUP, true);
		}
	}

	final void handleP2PMessage(Message packetMsg) {
		// Local part of the sender; marker bodies use it to find the original message's thread.
		String m1_contact_p2p_send = packetMsg.getFrom().split("@")[0];
		String body = OnconIMMessage.getMsgBody(packetMsg);
		if (body.trim().equals("server_feedback_msg@@@ralreno-oncon@@@v1.0")) {// 已发送
			// The server has accepted one of our messages.
			sendSuccess(m1_contact_p2p_send, packetMsg);
		} else if (body.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0")) {// 已送达
			// The recipient's client has received it.
			arrivedSuccess(m1_contact_p2p_send, packetMsg);
		} else if (body.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0|||subtype=1")) {// 已读
			// The recipient has read it.
			readed(m1_contact_p2p_send, packetMsg);
		} else if (!body.trim().equals("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1")) {
			// Anything that is not a marker body is a real message; the one other marker string
			// checked above is dropped without reply.
			SIXmppMessage message = OnconIMMessage
					.createSIXmppMessageBySmackMessage(packetMsg,
							SIXmppMessage.SourceType.RECEIVE_MESSAGE);
			boolean needFeedback = true;
			// 多终端时，收到自己发出的消息，直接判断为发出消息(不需要feedback)
			if (message.getFrom().equals(username)) {
				// An echo of this user's own message from another device is stored as sent, filed
				// under the recipient and not acknowledged.
				message.setSourceType(SIXmppMessage.SourceType.SEND_MESSAGE);
				message.setStatus(SIXmppMessage.SendStatus.STATUS_SENT);
				m1_contact_p2p_send = packetMsg.getTo().split("@")[0];
				needFeedback = false;
			}
			// A message id already stored in its thread is ignored, so a resent copy is not
			// delivered twice.
			if (IMDataDB.getInstance().queryMessageOfThreadById(
					m1_contact_p2p_send, message.getId()) != null) {
				// 如果已经收到过，则不做处理
				return;
			}
			handleMessage(packetMsg, message, false, needFeedback);
		}
	}

	final void handleGroupMessage(Message packetMsg) {
		// Local part of the room address, which is also the thread id.
		String m1_contact_p2p_send = packetMsg.getFrom().split("@")[0];
		if (packetMsg.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat) {
			SIXmppMessage message = OnconIMMessage
					.createSIXmppMessageBySmackMessage(packetMsg,
							SIXmppMessage.SourceType.RECEIVE_MESSAGE, true);
			// Parsed with the group flag set; a null result is only acknowledged.
			if (message == null) {
				// 解析失败，则不保存，也不提醒高层，只feedback一下
				sendFeedbackMessage(packetMsg);
				return;
			}
			// 多终端时，收到自己发出的消息，直接判断为发出消息(不需要feedback)
			if (message.getFrom().equals(username)) {
				// An echo of our own room message: if this device stored it, the server send time
				// replaces the local one and it is marked arrived; if another device sent it, it
				// is stored as sent.
				if (IMDataDB.getInstance().queryMessageOfThreadById(
						m1_contact_p2p_send, message.getId()) != null) {
					long msgRevTime = OnconIMMessage
							.getMessageSendTime(packetMsg);
					// A send time of 0 means none was found, so the local time stays.
					if (msgRevTime != 0) {
						message.setTime(TimeUtils.getStringByTime(msgRevTime));
						IMDataDB.getInstance().updateMessageSendTime(
								m1_contact_p2p_send, packetMsg.getPacketID(),
								message.getTime());
					}
					arrivedSuccess(m1_contact_p2p_send, packetMsg);
				} else {
					message.setSourceType(SIXmppMessage.SourceType.SEND_MESSAGE);
					message.setStatus(SIXmppMessage.SendStatus.STATUS_NULL);
					handleMessage(packetMsg, message, true, false);
				}
				// A read receipt goes out either way; execution then continues, and because the
				// message is stored by now, the check below acknowledges it and returns.
				sendReadMessage(m1_contact_p2p_send, message.getId(), true);

			}
			String body = OnconIMMessage.getMsgBody(packetMsg);
			// Marker bodies echoed by the room need no handling.
			if (body.trim().equals("server_feedback_msg@@@ralreno-oncon@@@v1.0")) {
				return;
			} else if (body.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0")) {
				return;
			}
			// Already stored: acknowledged again so the server stops resending, but not delivered
			// twice.
			if (IMDataDB.getInstance().queryMessageOfThreadById(
					m1_contact_p2p_send, message.getId()) != null) {
				sendFeedbackMessage(packetMsg);
				return;
			}
			handleMessage(packetMsg, message, true, true);

		}
	}

	/**
	 * 加群通用接口，告知客户端某个群的成员组合发生了变化
	 */
	private void handleJoinGroupMessage(String groupId, String inviter,
			String[] members, String thdappid, String thdroomid,
			String group_type,String group_question_id) {
		// Expects mGroupChats to exist already, which handleManageMessage makes sure of; the room
		// is reused from the cache or built and cached.
		MultiUserChat muc = null;
		if (mGroupChats.containsKey(groupId)) {
			muc = mGroupChats.get(groupId);
		} else {
			muc = new MultiUserChat(mConnection, groupId + "@"
					+ AccoutData.getInstance().conferenceDomain);
			mGroupChats.put(groupId, muc);
		}
		SIXmppGroupInfo info = IMDataDB.getInstance().getGroupById(groupId);
		boolean changed = false, isNewGroup = false;
		// A group not yet stored starts with the room's subject as name, or "" when the subject is
		// not known.
		if (info == null) {
			isNewGroup = true;
			info = new SIXmppGroupInfo();
			info.setGroupid(groupId);
			info.setName(TextUtils.isEmpty(muc.getSubject()) ? "" : muc
					.getSubject());
		}
		// If this user sent the invite it becomes an owner; otherwise it joins the member list.
		if (username.equalsIgnoreCase(inviter)) {
			if (!info.getOwner().contains(inviter)) {
				info.getOwner().add(inviter);
			}
		} else {
			info.addMember(username);
		}

		// The thd fields arrive as "" when the notice lacks them, and a difference from the stored
		// value counts as a change.
		if (!thdappid.equals(info.thdappid)) {
			info.thdappid = thdappid;
			changed = true;
		}
		if (!thdroomid.equals(info.thdroomid)) {
			info.thdroomid = thdroomid;
			changed = true;
		}
		// Type "1" also records the question id; any other non-empty type records only the type,
		// and an empty one leaves both alone.
		if (!TextUtils.isEmpty(group_type) && "1".equals(group_type)) {
			info.group_type = group_type;
			info.group_question_id = group_question_id;
		} else if (!TextUtils.isEmpty(group_type)) {
			info.group_type = group_type;
		}

		// membersArray collects only the ids named in this notice, for joinMember below.
		ArrayList<String> membersArray = new ArrayList<String>();
		if (members != null && members.length > 0) {
			for (String member : members) {
				info.addMember(member);
				membersArray.add(member);
			}
		}
		// Attaches the subject listener before the group is saved.
		initMUC(muc, info.getGroupid());
		IMDataDB.getInstance().group_insertGroup(info);
		if (mGroupManagerListeners != null) {
			Iterator<SIXmppGroupManagerListener> it = mGroupManagerListeners
					.iterator();
			while (it.hasNext()) {
				SIXmppGroupManagerListener listener = it.next();
				// New or changed groups are announced in full through joinNewGroup; otherwise only
				// the added members are reported.
				if (changed || isNewGroup) {
					listener.joinNewGroup(info);
				} else {
					listener.joinMember(info.getGroupid(), membersArray);
				}
			}
		}

		// Only a new group is joined here, with the nickname username_resource, for example
		// "u1_phone"; a failure to join is logged and the group stays stored.
		if (isNewGroup) {
			try {
				muc.join(username + "_" + resource);
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			}
		}
	}

	final void handleManageMessage(Message packetMsg) {
		// Only the two prefixes below are handled; any other body is ignored.
		String body = packetMsg.getBody().trim();
		if (body.startsWith("m1_chatroom_msg@@@ralreno-oncon@@@v1.0")) {
			SIXmppMessage message = OnconIMMessage
					.createSIXmppMessageBySmackMessage(packetMsg,
							SIXmppMessage.SourceType.RECEIVE_MESSAGE);
			String optorid = null, groupName = "", groupId = null, opt = null, users = null, thdAppId = "", thdRoomId = "", group_type="",group_question_id="";
			// Fields after the prefix are separated by "|||" and written key=value, for example
			// "...|||roomJID=g1@conf|||opt=invite|||memberJID=a&&b" gives groupId "g1", opt
			// "invite" and users "a&&b"; a field whose value contains "=" has more than two parts
			// and is skipped.
			String[] bodyArray = body.split("\\|\\|\\|");
			if (bodyArray != null && bodyArray.length > 1) {
				for (int i = 1; i < bodyArray.length; i++) {
					String str = bodyArray[i];
					String[] property = str.split("=");
					if (property != null && property.length == 2) {
						if (property[0].equals("roomJID")) {
							// Only the room id before "@" is kept.
							groupId = property[1].split("@")[0];
						} else if (property[0].equals("userJID")) {
							optorid = property[1];
						} else if (property[0].equals("memberJID")) {
							users = property[1];
						} else if (property[0].equals("opt")) {
							opt = property[1];
						} else if (property[0].equals("timestamp")) {
						} else if (property[0].equals("thdappid")) {
							// These start as "" rather than null, so the comparisons in
							// handleJoinGroupMessage work when the fields are missing.
							thdAppId = property[1];
						} else if (property[0].equals("thdroomid")) {
							thdRoomId = property[1];
						}else if (property[0].equals("biztype")) {// 群类型
							group_type = property[1];
							message.group_type = group_type;
						}else if (property[0].equals("bizcode")) {// 问题编号
							group_question_id = property[1];
							message.group_question_id = group_question_id;
						}
					}
				}
			}
			// Decides whether the notice itself is stored in the group's thread below.
			boolean needAdd = false;
			try {
				if (mGroupChats == null) {
					mGroupChats = new HashMap<String, MultiUserChat>();
				}
				// Members are joined by "&&", for example "a&&b" gives ["a", "b"].
				String[] users_array = users.split("&&");
				if (opt.equalsIgnoreCase("invite")
						|| opt.equalsIgnoreCase("agree")) {
					// Invite and agree both mean members joined, including possibly this user.
					needAdd = true;
					handleJoinGroupMessage(groupId, optorid, users_array,
							thdAppId, thdRoomId, group_type,group_question_id);
				} else if (opt.equals("kick")) {// 被踢。
					// Kick: when this user is among the removed, the room is left, listeners hear
					// leaveGroup and the group is deleted; every other removed member is just
					// taken off the list.
					SIXmppGroupInfo info = IMDataDB.getInstance()
							.getGroupById(groupId);
					groupName = info != null ? info.getName() : "";
					for (String str : users_array) {
						if (str.equals(username)) {
							if (mGroupChats.containsKey(groupId)) {
								mGroupChats.get(groupId).leave();
							} else {
								// A room not cached is built only to leave it, then cached.
								MultiUserChat muc = new MultiUserChat(
										mConnection, groupId
												+ "@"
												+ AccoutData.getInstance().conferenceDomain);
								muc.leave();
								mGroupChats.put(groupId, muc);
							}
							if (mGroupManagerListeners != null) {
								try {
									// Listeners are copied into an array first so one that
									// unregisters during the callback does not break the loop.
									SIXmppGroupManagerListener[] groupManagerListeners = new SIXmppGroupManagerListener[mGroupManagerListeners
											.size()];
									mGroupManagerListeners
											.toArray(groupManagerListeners);
									for (int i = 0; i < groupManagerListeners.length; i++) {
										if (groupManagerListeners[i] != null) {
											groupManagerListeners[i]
													.leaveGroup(groupId,
															groupName);
										}
									}
								} catch (Exception e) {
								}
							}
							IMDataDB.getInstance().group_deleteGroup(groupId);
						} else {
							needAdd = true;
							if (mGroupManagerListeners != null) {
								Iterator<SIXmppGroupManagerListener> it = mGroupManagerListeners
										.iterator();
								while (it.hasNext()) {
									SIXmppGroupManagerListener listener = it
											.next();
									listener.removeMember(groupId, str);
								}
							}
							IMDataDB.getInstance().group_kickMember(groupId,
									str);
						}
					}
				}
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			}
			// Notices tied to a question id are not delivered; all others are, stored only if
			// needAdd was set, and acknowledged through handleReceivedMessage.
			if (TextUtils.isEmpty(group_question_id)) {
				handleReceivedMessage(groupId, groupId, message, packetMsg,
						needAdd, SIXmppThreadInfo.Type.GROUP, true);
			}
		}
		else if (body.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
			// Extended messages carry key=value fields, and the "type" field picks the branch.
			HashMap<String, String> yiwenMap = OnconIMMessage.parseExtMsg(body);
			if (yiwenMap.get("type") != null) {
				if ("0".equals(yiwenMap.get("type"))) {// 悦问通信录更新
					try {
						// Each entry is "mobile#value" and entries are joined by "&&", for example
						// "m1#1&&m2#0" gives two rosterHeadUpdate calls; any parse error is logged
						// and the message is still acknowledged.
						String mobiles[] = yiwenMap.get("mobile").split("&&");
						for (String mobile_status : mobiles) {
							String arr[] = mobile_status.split("#");
							if (mRosterHeadUpdateListeners != null) {
								Iterator<SIXmppRosterHeadUpdateListener> it = mRosterHeadUpdateListeners
										.iterator();
								while (it.hasNext()) {
									SIXmppRosterHeadUpdateListener listener = it
											.next();
									listener.rosterHeadUpdate(arr[0], arr[1]);
								}
							}
						}
					} catch (Exception e) {
						Log.e(Constants.LOG_TAG, e.getMessage(), e);
					}
					sendFeedbackMessage(packetMsg);
					return;
				} else if ("6".equals(yiwenMap.get("type"))) {// 对讲推送消息
					// Intercom notices are handled by handleIntercomManageMessage and acknowledged
					// here.
					handleIntercomManageMessage(
							OnconIMMessage.createSIXmppMessageBySmackMessage(
									packetMsg,
									SIXmppMessage.SourceType.RECEIVE_MESSAGE),
							packetMsg);
					sendFeedbackMessage(packetMsg);
					return;
				} else if ("9".equals(yiwenMap.get("type"))) {// 单聊撤回
					// Type 9 with subtypes 1 to 3 is stored as a new one-to-one message in the
					// sender's thread; other subtypes return with nothing done.
					if ("1".equals(yiwenMap.get("subtype"))
							|| "2".equals(yiwenMap.get("subtype"))
							|| "3".equals(yiwenMap.get("subtype"))) {
						SIXmppMessage m = OnconIMMessage
								.createSIXmppMessageBySmackMessage(packetMsg,
										SIXmppMessage.SourceType.RECEIVE_MESSAGE);
						m.setNewMsgFlag("1");
						handleReceivedMessage(m.getFrom(), m.getFrom(), m,
								packetMsg, true, SIXmppThreadInfo.Type.P2P,
								true);
					}
					return;
				} else if ("10".equals(yiwenMap.get("type"))) {// 单聊分享公众账号链接
					// Type 10 goes to listeners directly, without storing.
					SIXmppMessage m = OnconIMMessage
							.createSIXmppMessageBySmackMessage(packetMsg,
									SIXmppMessage.SourceType.RECEIVE_MESSAGE);
					Iterator<SIXmppReceiveMessageListener> it = mReceiveMessageListeners
							.iterator();
					while (it.hasNext()) {
						SIXmppReceiveMessageListener listener = it.next();
						listener.receiveMessage(m.getFrom(), m);
					}
					sendFeedbackMessage(packetMsg);
					return;
				} else if ("15".equals(yiwenMap.get("type"))) {// 群聊撤回
					// Type 15: subtype 2 removes the group locally; subtype 3 moves a user between
					// owners and members; both notices go to the group thread.
					if ("2".equals(yiwenMap.get("subtype"))) {
						destroyGroup2(yiwenMap.get("groupId"));// 群主解散房间
						SIXmppMessage m = OnconIMMessage
								.createSIXmppMessageBySmackMessage(packetMsg,
										SIXmppMessage.SourceType.RECEIVE_MESSAGE);
						handleReceivedMessage(yiwenMap.get("groupId"),
								yiwenMap.get("groupId"), m, packetMsg, false,
								SIXmppThreadInfo.Type.GROUP, false);
					} else if ("3".equals(yiwenMap.get("subtype"))) {
						// Promotion: the user is added to the owners and taken off the members
						// before the group is saved.
						if ("owner"
								.equalsIgnoreCase(yiwenMap.get("role"))) {
							try {
								SIXmppGroupInfo info = IMDataDB
										.getInstance()
										.getGroupById(yiwenMap.get("groupId"));
								if (info != null) {
									if (!info.getOwner()
											.contains(
													yiwenMap.get("userjid"))) {
										info.getOwner().add(
												yiwenMap.get("userjid"));
									}
									if (info.getMembers().contains(
											yiwenMap.get("userjid"))) {
										info.getMembers().remove(
												yiwenMap.get("userjid"));
									}
									IMDataDB.getInstance().group_insertGroup(
											info);
								}
								if (mGroupManagerListeners != null) {
									Iterator<SIXmppGroupManagerListener> it = mGroupManagerListeners
											.iterator();
									while (it.hasNext()) {
										SIXmppGroupManagerListener slistener = it
												.next();
										slistener.updRoleType(
												yiwenMap.get("groupId"),
												yiwenMap.get("userjid"),
												SIXmppGroupInfo.RoleType.TYPE_OWNER);
									}
								}
							} catch (Exception e) {
								Log.e(Constants.LOG_TAG, e.getMessage(), e);
							}
						} else if ("member"
								.equalsIgnoreCase(yiwenMap.get("role"))) {
							// Demotion: the reverse move.
							try {
								SIXmppGroupInfo info = IMDataDB
										.getInstance()
										.getGroupById(yiwenMap.get("groupId"));
								if (info != null) {
									if (info.getOwner().contains(
											yiwenMap.get("userjid"))) {
										info.getOwner().remove(
												yiwenMap.get("userjid"));
									}
									if (!info.getMembers().contains(
											yiwenMap.get("userjid"))) {
										info.getMembers().add(
												yiwenMap.get("userjid"));
									}
									IMDataDB.getInstance().group_insertGroup(
											info);
								}
								if (mGroupManagerListeners != null) {
									Iterator<SIXmppGroupManagerListener> it = mGroupManagerListeners
											.iterator();
									while (it.hasNext()) {
										SIXmppGroupManagerListener slistener = it
												.next();
										slistener.updRoleType(
												yiwenMap.get("groupId"),
												yiwenMap.get("userjid"),
												SIXmppGroupInfo.RoleType.TYPE_MEMBER);
									}
								}
							} catch (Exception e) {
								Log.e(Constants.LOG_TAG, e.getMessage(), e);
							}
						}
						SIXmppMessage m = OnconIMMessage
								.createSIXmppMessageBySmackMessage(packetMsg,
										SIXmppMessage.SourceType.RECEIVE_MESSAGE);
						handleReceivedMessage(yiwenMap.get("groupId"),
								yiwenMap.get("groupId"), m, packetMsg, true,
								SIXmppThreadInfo.Type.GROUP, false);
					}
					// Type 15 is acknowledged once here, since its notices were delivered with
					// needFeedback false.
					sendFeedbackMessage(packetMsg);
					return;
				} else if ("21".equals(yiwenMap.get("type"))) {// 视频会议邀请
					// Type 21 goes to listeners only and is acknowledged after the branch chain,
					// at the end of the method.
					SIXmppMessage m = OnconIMMessage
							.createSIXmppMessageBySmackMessage(packetMsg,
									SIXmppMessage.SourceType.RECEIVE_MESSAGE);
					Iterator<SIXmppReceiveMessageListener> it = mReceiveMessageListeners
							.iterator();
					while (it.hasNext()) {
						SIXmppReceiveMessageListener listener = it.next();
						listener.receiveMessage(m.getFrom(), m);
					}
				} else if ("22".equals(yiwenMap.get("type"))) {// 视频会议其他状态推送
					// Type 22 is handled and acknowledged by handleVideoConfMessage.
					handleVideoConfMessage(packetMsg, yiwenMap);
					return;
				} else if ("23".equals(yiwenMap.get("type"))) {
					// Type 23 updates view state and is acknowledged at the end of the method.
					dealExtMsg23(yiwenMap);
				} else if ("25".equals(yiwenMap.get("type"))) {
					// Type 25 marks this user's sent messages read up to optime for the operator
					// and reports them to the send listeners.
					ArrayList<SIXmppMessage> messages = IMDataDB
							.getInstance()
							.updateSendMsgReaded(yiwenMap.get("operator"),
									yiwenMap.get("optime"));
					if (messages.size() > 0) {
						ArrayList<SIXmppSendMessageListener> copyList = new ArrayList<SIXmppSendMessageListener>();
						copyList.addAll(mSendMessageListeners);
						int size = mSendMessageListeners.size();
						for (int i = 0; i < size; i++) {
							SIXmppSendMessageListener tmp = copyList.get(i);
							if (tmp != null) {
								tmp.statusChanged(messages);
							}
						}
					}
					sendFeedbackMessage(packetMsg);
					return;
				} else if ("1004".equals(yiwenMap.get("type"))
						&& "2".equals(yiwenMap.get("subtype"))) {
					// Type 1004 subtypes 2 and 1 are stored in the sender's thread as group
					// messages.
					SIXmppMessage m = OnconIMMessage
							.createSIXmppMessageBySmackMessage(packetMsg,
									SIXmppMessage.SourceType.RECEIVE_MESSAGE);
					handleReceivedMessage(m.getFrom(), m.getFrom(), m,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true);// 群组名称更新
				} else if ("1004".equals(yiwenMap.get("type"))
						&& "1".equals(yiwenMap.get("subtype"))) {
					SIXmppMessage m = OnconIMMessage
							.createSIXmppMessageBySmackMessage(packetMsg,
									SIXmppMessage.SourceType.RECEIVE_MESSAGE);
					handleReceivedMessage(m.getFrom(), m.getFrom(), m,
							packetMsg, true, SIXmppThreadInfo.Type.GROUP, true);// 好友名称更新
				} else if ("1001".equals(yiwenMap.get("type"))){// 更新小群name
					// Type 1001 subtypes 9 and 10 use a thread id of sender plus "_" plus subtype,
					// for example sender "q88" with subtype "9" gives "q88_9"; the thread is
					// written with state "0" before the message is stored.
					if("9".equals(yiwenMap.get("subtype"))){
						SIXmppMessage message = OnconIMMessage
								.createSIXmppMessageBySmackMessage(packetMsg,
										SIXmppMessage.SourceType.RECEIVE_MESSAGE);
						IMDataDB.getInstance().updateThread(message.getFrom()+"_"+yiwenMap.get("subtype"), message.getFrom()+"_"+yiwenMap.get("subtype"), 
								SIXmppThreadInfo.Type.GROUP, "0", yiwenMap.get("bizid"));
						handleReceivedMessage(message.getFrom()+"_"+yiwenMap.get("subtype"), message.getFrom()+"_"+yiwenMap.get("subtype"), message, packetMsg, true, SIXmppThreadInfo.Type.GROUP,true);
					}else if("10".equals(yiwenMap.get("subtype"))){
						SIXmppMessage message = OnconIMMessage
								.createSIXmppMessageBySmackMessage(packetMsg,
										SIXmppMessage.SourceType.RECEIVE_MESSAGE);
						IMDataDB.getInstance().updateThread(message.getFrom()+"_"+yiwenMap.get("subtype"), message.getFrom()+"_"+yiwenMap.get("subtype"), 
								SIXmppThreadInfo.Type.GROUP, "0", yiwenMap.get("bizid"));
						handleReceivedMessage(message.getFrom()+"_"+yiwenMap.get("subtype"), message.getFrom()+"_"+yiwenMap.get("subtype"), message, packetMsg, true, SIXmppThreadInfo.Type.GROUP,true);
					}
					return;
				} else {
					// Any other type is acknowledged and otherwise ignored.
					sendFeedbackMessage(packetMsg);
					return;
				}
			}
			// Reached for extended messages with no type, and for the branches above that do not
			// return.
			sendFeedbackMessage(packetMsg);
		}

	}

	/**
	 * 对讲通用消息的处理
	 * 
	 * @param sixmsg
	 * @param packetMsg
	 */
	private void handleIntercomManageMessage(SIXmppMessage sixmsg,
			Message packetMsg) {
		// Reads opt, confno, count and meblist from "|||"-separated key=value fields, builds a
		// thread description, then creates, ends or updates the intercom.
		String body = packetMsg.getBody().trim();
		String groupId = null, opt = null;
		SIXmppThreadInfo threadInfo = new SIXmppThreadInfo();
		String[] bodyArray = body.split("\\|\\|\\|");
		String threadId = "";
		if (bodyArray != null && bodyArray.length > 1) {
			for (int i = 1; i < bodyArray.length; i++) {
				String str = bodyArray[i];
				String[] property = str.split("=");
				if (property != null && property.length == 2) {
					if (property[0].equals("opt")) {
						opt = property[1];
					} else if (property[0].equals("confno")) {
						groupId = property[1];
						// The thread id is confno with this user's id and every "&" removed, for
						// example "me&bob" gives "bob"; "&amp;" is removed first so its escaped
						// form does not leave "amp;" behind.
						threadId = groupId.replace(username, "").replace("&amp;", "").replace("&", "");
						threadInfo.setUsername(threadId);
						// A confno that contains this user's id is a one-to-one intercom;
						// otherwise it is a group one.
						if (groupId.indexOf(username) >= 0) {
							threadInfo.setType(SIXmppThreadInfo.Type.P2P);
						} else {
							threadInfo.setType(SIXmppThreadInfo.Type.GROUP);
						}
					} else if (property[0].equals("count")) {
						threadInfo.setIntercomCount(Integer
								.parseInt(property[1]));
					} else if (property[0].equals("meblist")) {
						// Members are joined by "#", and the first one is the intercom's starter.
						String[] array = property[1].split("#");
						ArrayList<String> intercomMembers = new ArrayList<String>();
						for (String str1 : array) {
							intercomMembers.add(str1);
						}
						threadInfo.setIntercomMembers(intercomMembers);
					}
				}
			}
		}
		// opt=0新建，opt=1结束
		if ("0".equals(opt)) {
			// opt 0 creates a new intercom; a notice already stored by id is ignored.
			if (IMDataDB.getInstance().queryMessageOfThreadById(threadId,
					sixmsg.getId()) == null) {
				// The first member decides the direction: this user means sent, anyone else means
				// received from that member.
				if (threadInfo.getIntercomMembers().get(0).equals(username)) {// 发消息
					sixmsg
							.setSourceType(SIXmppMessage.SourceType.SEND_MESSAGE);
					sixmsg.setFrom(username);
				} else {// 收消息
					sixmsg
							.setSourceType(SIXmppMessage.SourceType.RECEIVE_MESSAGE);
					sixmsg.setFrom(threadInfo.getIntercomMembers().get(0));
				}
				sixmsg.setStatus(SIXmppMessage.SendStatus.STATUS_ARRIVED);
				SIXmppThreadInfo.Type type = null;
				// The database type comes from whether confno contains "&", and stays null when
				// confno is empty.
				if (!TextUtils.isEmpty(groupId)) {
					if ((groupId.indexOf("&") >= 0)) {
						type = SIXmppThreadInfo.Type.P2P;
					} else {
						type = SIXmppThreadInfo.Type.GROUP;
					}
				}
				sixmsg.setNewMsgFlag("1");
				IMDataDB.getInstance().insertMessage(threadId, threadId,
						sixmsg, type);
				IMDataDB.getInstance().updateMessageStatus(threadId,
						sixmsg.getId(), SIXmppMessage.SendStatus.STATUS_ARRIVED);
				for (SIXmppIntercomManageListener listener : mIntercomManageListeners) {
					listener.newIntercom(threadInfo, sixmsg);
				}
			}
		} else if ("1".equals(opt)) {
			// opt 1 with count 0 ends the intercom; any other count just updates its member list.
			if (threadInfo.getIntercomCount() == 0) {
				for (SIXmppIntercomManageListener listener : mIntercomManageListeners) {
					listener.destoryIntercom(threadInfo);
				}
			} else {
				for (SIXmppIntercomManageListener listener : mIntercomManageListeners) {
					listener.updIntercomMems(threadInfo);
				}
			}
		}
	}

	/**
	 * opt 4 is only acknowledged; opt 0 records a conference and announces it; opt 1 removes it
	 * when count is "0" and otherwise updates it; every path except opt 0 acknowledges at the end.
	 */
	private void handleVideoConfMessage(Message packetMsg,
			HashMap<String, String> yiwenMap) {
		SIXmppMessage m = OnconIMMessage.createSIXmppMessageBySmackMessage(
				packetMsg, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		if ("4".equals(yiwenMap.get("opt"))) {
			sendFeedbackMessage(packetMsg);
			return;
		} else if ("0".equals(yiwenMap.get("opt"))) {
			// Looks the conference up by confno and creates it if missing, so a resent start
			// notice updates the existing entry.
			SIXmppVideoConfInfo info = null;
			for (SIXmppVideoConfInfo i : videoConfInfos) {
				if (i.confno.equals(yiwenMap.get("confno"))) {
					info = i;
					break;
				}
			}
			if (info == null) {
				info = new SIXmppVideoConfInfo();
				videoConfInfos.add(info);
			}
			info.parse(yiwenMap);
			m.setNewMsgFlag("1");
			handleReceivedMessage(yiwenMap.get("confno"),
					yiwenMap.get("confno"), m, packetMsg, true,
					SIXmppThreadInfo.Type.GROUP, true);
			// Listeners are copied so that one unregistering during the callback does not disturb
			// the loop.
			ArrayList<SIXmppVideoConfListener> copyList = new ArrayList<SIXmppVideoConfListener>();
			copyList.addAll(mVideoConfListeners);
			for (SIXmppVideoConfListener listener : copyList) {
				if (listener != null) {
					// The start call gets the m value of the first entry in ml.
					listener.startConf(info.confno, info.ml.get(0).m);
				}
			}
			return;
		} else if ("1".equals(yiwenMap.get("opt"))) {
			ArrayList<SIXmppVideoConfListener> copyList = new ArrayList<SIXmppVideoConfListener>();
			copyList.addAll(mVideoConfListeners);
			if ("0".equals(yiwenMap.get("count"))) {
				String confno = yiwenMap.get("confno");
				SIXmppVideoConfInfo info = null;
				for (SIXmppVideoConfInfo i : videoConfInfos) {
					if (i.confno.equals(confno)) {
						info = i;
						break;
					}
				}
				if (info != null) {
					videoConfInfos.remove(info);
				}
				for (SIXmppVideoConfListener listener : copyList) {
					if (listener != null) {
						listener.endConf(confno);
					}
				}
			} else {
				SIXmppVideoConfInfo info = null;
				for (SIXmppVideoConfInfo i : videoConfInfos) {
					if (i.confno.equals(yiwenMap.get("confno"))) {
						info = i;
						break;
					}
				}
				if (info == null) {
					info = new SIXmppVideoConfInfo();
					videoConfInfos.add(info);
				}
				info.parse(yiwenMap);
				for (SIXmppVideoConfListener listener : copyList) {
					if (listener != null) {
						listener.updConf(info);
					}
				}
			}
		}
		sendFeedbackMessage(packetMsg);
	}

	/**
	 * Synchronized so the duplicate check and the insert are atomic when listener threads and
	 * download callbacks deliver at once; null arguments or an id already stored in the thread end
	 * it early.
	 */
	synchronized final void handleReceivedMessage(String threadId,
			String threadName, SIXmppMessage message, Message packetMsg,
			boolean insertDb, SIXmppThreadInfo.Type dbMsgType,
			boolean needFeedback) {
		if (threadId == null || message == null || packetMsg == null) {
			return;
		}
		if (IMDataDB.getInstance().queryMessageOfThreadById(threadId,
				message.getId()) != null) {
			return;
		}
		// With insertDb false nothing is stored, so the duplicate check above cannot catch a
		// repeat of such a message.
		if (insertDb) {
			IMDataDB.getInstance().insertMessage(threadId, threadName,
					message, dbMsgType);
		}
		Iterator<SIXmppReceiveMessageListener> it = mReceiveMessageListeners
				.iterator();
		while (it.hasNext()) {
			SIXmppReceiveMessageListener listener = it.next();
			listener.receiveMessage(threadId, message);
		}
		// Acknowledged only after the listeners have run.
		if (needFeedback) {
			sendFeedbackMessage(packetMsg);
		}
	}

	/**
	 * Works out which thread a "sent" marker refers to on a pool thread, then hands it to the
	 * other sendSuccess overload.
	 */
	private void sendSuccess(final String from, final Message packet) {
		threadPool.execute(new Runnable(){
			@Override
			public void run(){
				try {

					String to = null;
					String groupId = null;
					// A marker from the group sender carries the group id in its body; one from
					// this user names the recipient in to; otherwise the recipient is read from
					// the packet by getMsgTo.
					if (from
							.equals(Constants.M1_FROM_GROUP)) {
						to = packet.getFrom();
						// The group id sits between "|||groupId=" and the next "|||".
						Pattern p = Pattern.compile("\\|\\|\\|groupId=.+?\\|\\|\\|");
						Matcher m = p.matcher(packet.getBody());
						if (m.find()) {
							groupId = m.group();
							// substring(11, length - 3) strips the 11-character "|||groupId=" and
							// the trailing "|||", for example "|||groupId=g42|||" gives "g42".
							groupId = groupId.substring(11,
									groupId.length() - 3);
						}
					} else if (from
							.equalsIgnoreCase(AccoutData.getInstance().getUsername())) {
						to = packet.getTo();
					} else {
						to = OnconIMMessage.getMsgTo(packet);
					}
					if (to != null) {
						// Only the local part is kept as thread id.
						String temp[] = to.split("@");
						to = temp[0];
					}
					if (groupId != null) {
						to = groupId;
					}
					sendSuccess(to, packet.getPacketID());
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Marks a stored message sent and tells the send listeners; a message already marked sent, or
	 * not found, is left alone.
	 */
	final void sendSuccess(final String to, final String packetID) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {

					SIXmppMessage message = IMDataDB.getInstance().queryMessageOfThreadById(to, packetID);

					if (message != null
							&& !(message.getStatus() == SIXmppMessage.SendStatus.STATUS_SENT)) {
						// A full address is cut to its local part for the status update.
						String threadId = to.split("@")[0];
						IMDataDB.getInstance().updateMessageStatus(threadId, packetID,
								SIXmppMessage.SendStatus.STATUS_SENT);
						message.setStatus(SIXmppMessage.SendStatus.STATUS_SENT);
						Iterator<SIXmppSendMessageListener> it = mSendMessageListeners
								.iterator();
						while (it.hasNext()) {
							SIXmppSendMessageListener listener = it.next();
							listener.statusChanged(message);
						}
					}
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Acknowledges a received packet with id <original>_feedback, for example "abc" gives
	 * "abc_feedback", sent back to its sender with the same type; up to RETRY_TIMES tries,
	 * stopping after the first without an exception, and none at all without a network.
	 */
	private void sendFeedbackMessage(final Message packet) {
		threadPool.execute(new Runnable(){
			@Override
			public void run() {
				org.jivesoftware.smack.packet.Message feedbackmessage = new org.jivesoftware.smack.packet.Message();
				feedbackmessage.setPacketID(packet.getPacketID()+"_feedback");
				feedbackmessage.addExtension(new MessageFeedbackPacket());
				feedbackmessage.setTo(packet.getFrom());
				feedbackmessage.setType(packet.getType());
				if (mNetworkStatusCheck.checkMobileNetStatus()
						|| mNetworkStatusCheck.checkWifiNetStatus()) {
					for (int i = 0; i < OnconIMCore.RETRY_TIMES; i++) {
						try {
							mConnection.sendPacket(feedbackmessage);
							break;
						} catch (Exception e) {
							Log.e(Constants.LOG_TAG, e.getMessage(), e);
						}
					}
				}
			}
		});
	}

	/**
	 * The thread is worked out as in sendSuccess, without the group id parsing; the message is
	 * found by OnconIMMessage.getId(packet), while the status update and the re-read use the
	 * packet ID.
	 */
	private void arrivedSuccess(final String from, final Message packet) {
		threadPool.execute(new Runnable(){
			@Override
			public void run() {
				String to = null;
				if (from.equals(Constants.M1_FROM_GROUP)) {
					to = packet.getFrom();
				} else if (from.equalsIgnoreCase(AccoutData.getInstance().getUsername())) {
					to = packet.getTo();
				} else {
					to = OnconIMMessage.getMsgTo(packet);
				}

				if (to != null) {
					String temp[] = to.split("@");
					to = temp[0];
				}
				SIXmppMessage message = IMDataDB.getInstance().queryMessageOfThreadById(to, OnconIMMessage.getId(packet));

				// A message already arrived, or not found, gets no update and no callback.
				if (message != null	&& !(message.getStatus() == SIXmppMessage.SendStatus.STATUS_ARRIVED)) {

					IMDataDB.getInstance().updateMessageStatus(to, packet.getPacketID(), SIXmppMessage.SendStatus.STATUS_ARRIVED);

					// Re-read after the update so listeners get the stored state rather than the
					// copy found above.
					SIXmppMessage currentMessage = IMDataDB.getInstance().queryMessageOfThreadById(to, packet.getPacketID());
					Iterator<SIXmppSendMessageListener> it = mSendMessageListeners.iterator();
					while (it.hasNext()) {
						SIXmppSendMessageListener listener = it.next();
						listener.statusChanged(currentMessage);
					}
				}
			}
		});
	}

	/**
	 * Read markers change nothing in the database here; the stored message is just passed to the
	 * send listeners.
	 */
	private void readed(final String from, final Message packet) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				String to = null;
				if (from.equals(Constants.M1_FROM_GROUP)) {
					to = packet.getFrom();
				} else if (from
						.equalsIgnoreCase(AccoutData.getInstance().getUsername())) {
					to = packet.getTo();
				} else {
					to = OnconIMMessage.getMsgTo(packet);
				}

				if (to != null) {
					String temp[] = to.split("@");
					to = temp[0];
				}
				SIXmppMessage readedMessage = IMDataDB.getInstance()
						.queryMessageOfThreadById(to, OnconIMMessage.getId(packet));
				if (readedMessage == null) {
					return;
				}
				Iterator<SIXmppSendMessageListener> it = mSendMessageListeners
						.iterator();
				while (it.hasNext()) {
					SIXmppSendMessageListener listener = it.next();
					listener.statusChanged(readedMessage);
				}
			}
		});
	}

	public ArrayList<SIXmppReceiveMessageListener> getmReceiveMessageListeners() {
		return mReceiveMessageListeners;
	}

	public void setmReceiveMessageListeners(
			ArrayList<SIXmppReceiveMessageListener> mReceiveMessageListeners) {
		this.mReceiveMessageListeners = mReceiveMessageListeners;
	}

	public void addReceiverMessageListener(SIXmppReceiveMessageListener listener) {
		mReceiveMessageListeners.add(listener);
	}

	public void removeReceiverMessageListener(
			SIXmppReceiveMessageListener listener) {
		mReceiveMessageListeners.remove(listener);
	}

	private ArrayList<SIXmppReceiveMessageListener> mReceiveMessageListeners;

	public void addSendMessageListener(SIXmppSendMessageListener listener) {
		mSendMessageListeners.add(listener);
	}

	public void removeSendMessageListener(SIXmppSendMessageListener listener) {
		mSendMessageListeners.remove(listener);
	}

	ArrayList<SIXmppSendMessageListener> mSendMessageListeners;

	/**
	 * Every outgoing message starts as a draft from this user with a random UUID id, which the
	 * send paths also use as packet ID, and the current time.
	 */
	private SIXmppMessage createMessage(String to, ContentType contentType) {
		SIXmppMessage message = new SIXmppMessage();
		message.setDevice(SIXmppMessage.Device.DEVICE_ANDROID);
		message.setFrom(username);
		message.setId(UUID.randomUUID().toString());
		message.setSourceType(SIXmppMessage.SourceType.SEND_MESSAGE);
		message.setStatus(SIXmppMessage.SendStatus.STATUS_DRAFT);
		message.setTime(System.currentTimeMillis());
		message.setTo(to);
		message.setContentType(contentType);
		return message;
	}

	private SIXmppMessage createQuestionMessage(String to,
			Map<String, String> yiwenMap, ContentType contentType) {
		SIXmppMessage message = new SIXmppMessage();
		message.setDevice(SIXmppMessage.Device.DEVICE_ANDROID);
		message.setFrom(username);
		message.setId(UUID.randomUUID().toString());
		message.setSourceType(SIXmppMessage.SourceType.SEND_MESSAGE);
		message.setStatus(SIXmppMessage.SendStatus.STATUS_DRAFT);
		message.setTime(System.currentTimeMillis());
		message.setTo(to);
		message.setContentType(contentType);
		message.setYiwenMap(yiwenMap);
		return message;
	}

	public SIXmppMessage sendMusicMessage(String to, String songId,
			String songName, String singer, String songPath,
			String bigImgPath, String smallImgPath, SIXmppThreadInfo.Type type) {
		if (to == null || songId == null || songName == null || singer == null
				|| songPath == null || bigImgPath == null
				|| smallImgPath == null)
			return null;
		// Every argument must be non-null; otherwise no message is created and null is returned.
		SIXmppMessage message = createMessage(to, ContentType.TYPE_MUSIC);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("11");
		buffer.append("|||songId=");
		buffer.append(songId);
		buffer.append("|||songName=");
		buffer.append(songName);
		buffer.append("|||singer=");
		buffer.append(singer);
		buffer.append("|||songPath=");
		buffer.append(songPath);
		buffer.append("|||bigImgPath=");
		buffer.append(bigImgPath);
		buffer.append("|||smallImgPath=");
		buffer.append(smallImgPath);
		message.setTextContent(buffer.toString());
		// Arguments are batch false, property true and isForward false; the method returns the
		// same object, whose status changes later.
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendPublicAccountNameCardMessage(String to,
			String pubAccountId, String pubAccountName,
			SIXmppThreadInfo.Type type) {
		// Empty or null id or name returns null before anything is built.
		if (TextUtils.isEmpty(to) || TextUtils.isEmpty(pubAccountId)
				|| TextUtils.isEmpty(pubAccountName))
			return null;
		SIXmppMessage message = createMessage(to,
				ContentType.TYPE_PUBLICACCOUNT_NAMECARD);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("19");
		buffer.append("|||pubaccount_id=");
		buffer.append(pubAccountId);
		buffer.append("|||pubaccount_name=");
		buffer.append(pubAccountName);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendImageTextMessage(String to, String title,
			String brief, String imageUrl, String detailUrl,
			String pubAccountId, String author, SIXmppThreadInfo.Type type) {
		// pubAccountId and author are not checked, and a null value is appended as the text
		// "null".
		if (TextUtils.isEmpty(to) || TextUtils.isEmpty(title)
				|| TextUtils.isEmpty(brief) || TextUtils.isEmpty(imageUrl)
				|| TextUtils.isEmpty(detailUrl))
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_IMAGE_TEXT);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("20");
		buffer.append("|||title=");
		buffer.append(title);
		buffer.append("|||brief=");
		buffer.append(brief);
		buffer.append("|||image_url=");
		buffer.append(imageUrl);
		buffer.append("|||detail_url=");
		buffer.append(detailUrl);
		buffer.append("|||pub_account=");
		buffer.append(pubAccountId);
		buffer.append("|||author=");
		buffer.append(author);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendLinkMessage(String to,
			LinkMsgType linkType, String title, String desc, String link,
			String imgUrl, String imgWidth, String imgHeight, String source,
			SIXmppThreadInfo.Type threadType) {
		// Type, recipient, title, description and link are required; image fields and source
		// become "" when null.
		if (linkType == null || TextUtils.isEmpty(to)
				|| TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)
				|| TextUtils.isEmpty(link)) {
			return null;
		}
		SIXmppMessage msg = createMessage(to,
				SIXmppMessage.ContentType.TYPE_LINK_MSG);
		// The subtype is the link type's ordinal plus one, so the first LinkMsgType constant is
		// sent as "1".
		msg.setTextContent(new StringBuffer("m1_extend_msg@@@ralreno-oncon@@@v1.0")
				.append("|||type=")
				.append("27")
				.append("|||subtype=")
				.append(linkType.ordinal() + 1)
				.append("|||title=")
				.append(title)
				.append("|||desc=")
				.append(desc)
				.append("|||link=")
				.append(link)
				.append("|||img_url=")
				.append(StringUtils2.nullToEmpty(imgUrl))
				.append("|||img_width=")
				.append(StringUtils2.nullToEmpty(imgWidth))
				.append("|||img_height=")
				.append(StringUtils2.nullToEmpty(imgHeight))
				.append("|||source=")
				.append(StringUtils2.nullToEmpty(source)).toString());
		sendMessage(msg, threadType, false, true, false);
		return msg;
	}

	public SIXmppMessage sendTextMessage(String to, String msg,
			SIXmppThreadInfo.Type type,boolean needFeedback) {
		if (to == null || msg == null)
			return null;
		// The text is passed through checkXmlChar before it is stored or sent.
		msg = StringUtils2.checkXmlChar(msg);
		SIXmppMessage message = createMessage(to, ContentType.TYPE_TEXT);
		message.setTextContent(msg);
		sendMessage(message, type, false,needFeedback,false);
		return message;
	}

	public SIXmppMessage sendQuestionTextMessage(String to, String bizId,
			String subtype, String msg, SIXmppThreadInfo.Type type,boolean needFeedback) {
		if (to == null || msg == null || bizId == null)
			return null;
		msg = StringUtils2.checkXmlChar(msg);
		// LinkedHashMap keeps the fields in insertion order, matching their order in the body.
		Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
		yiwenMap.put("subtype", subtype);
		yiwenMap.put("bizid", bizId);
		yiwenMap.put("text", msg);
		SIXmppMessage message = createQuestionMessage(to, yiwenMap,
				ContentType.TYPE_YINWEN_MSG);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("1001");
		buffer.append("|||subtype=");
		buffer.append(subtype);
		buffer.append("|||bizid=");
		buffer.append(bizId);
		buffer.append("|||text=");
		buffer.append(msg);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false,needFeedback,false);
		return message;
	}

	public SIXmppMessage sendLocMessage(String to, String coor, String longt,
			String lat, String loc, SIXmppThreadInfo.Type type) {
		if (to == null || coor == null || longt == null || lat == null
				|| loc == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_LOC);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("2");
		buffer.append("|||coor=");
		buffer.append(coor);
		buffer.append("|||long=");
		buffer.append(longt);
		buffer.append("|||lat=");
		buffer.append(lat);
		buffer.append("|||loc=");
		buffer.append(loc);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendShakeMessage(String to, String shakeType,
			SIXmppThreadInfo.Type type) {
		if (to == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_SHAKE);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("28");
		buffer.append("|||shaketype=");
		buffer.append(shakeType);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendQuestionShakeMessage(String to, String bizId,
			String subtype, String shakeType, SIXmppThreadInfo.Type type) {
		if (to == null)
			return null;
		Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
		yiwenMap.put("subtype", subtype);
		yiwenMap.put("bizid", bizId);
		SIXmppMessage message = createQuestionMessage(to, yiwenMap,
				ContentType.TYPE_YINWEN_MSG);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("1001");
		buffer.append("|||subtype=");
		buffer.append(subtype);
		buffer.append("|||bizid=");
		buffer.append(bizId);
		buffer.append("|||shaketype=");
		buffer.append(shakeType);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendQuestionLocMessage(String to, String bizId,
			String subtype, String coor, String longt, String lat, String loc,
			SIXmppThreadInfo.Type type) {
		if (to == null || coor == null || longt == null || lat == null
				|| loc == null)
			return null;
		Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
		yiwenMap.put("subtype", subtype);
		yiwenMap.put("bizid", bizId);
		yiwenMap.put("coor", coor);
		yiwenMap.put("long", longt);
		yiwenMap.put("lat", lat);
		yiwenMap.put("loc", loc);
		SIXmppMessage message = createQuestionMessage(to, yiwenMap,
				ContentType.TYPE_YINWEN_MSG);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("1001");
		buffer.append("|||subtype=");
		buffer.append(subtype);
		buffer.append("|||bizid=");
		buffer.append(bizId);
		buffer.append("|||coor=");
		buffer.append(coor);
		buffer.append("|||long=");
		buffer.append(longt);
		buffer.append("|||lat=");
		buffer.append(lat);
		buffer.append("|||loc=");
		buffer.append(loc);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendLocMessageNoDB(String to, String coor,
			String longt, String lat, String loc, SIXmppThreadInfo.Type type) {
		if (to == null || coor == null || longt == null || lat == null
				|| loc == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_LOC);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("2");
		buffer.append("|||coor=");
		buffer.append(coor);
		buffer.append("|||long=");
		buffer.append(longt);
		buffer.append("|||lat=");
		buffer.append(lat);
		buffer.append("|||loc=");
		buffer.append(loc);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, false,false);
		return message;
	}

	public SIXmppMessage sendDynExpMessage(String to, String name,
			SIXmppThreadInfo.Type type, String desc) {
		if (to == null || name == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_DYN_EXP);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("3");
		buffer.append("|||name=");
		buffer.append(name);
		buffer.append("|||desc=");
		buffer.append(desc);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendQuestionDynExpMessage(String to, String bizId,
			String subtype, String name, SIXmppThreadInfo.Type type, String desc) {
		if (to == null || name == null || bizId == null)
			return null;
		Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
		yiwenMap.put("subtype", subtype);
		yiwenMap.put("bizid", bizId);
		yiwenMap.put("name", name);
		yiwenMap.put("desc", desc);
		SIXmppMessage message = createQuestionMessage(to, yiwenMap,
				ContentType.TYPE_YINWEN_MSG);
		StringBuffer buffer = new StringBuffer();
		buffer.append("m1_extend_msg@@@ralreno-oncon@@@v1.0");
		buffer.append("|||type=");
		buffer.append("1001");
		buffer.append("|||subtype=");
		buffer.append(subtype);
		buffer.append("|||bizid=");
		buffer.append(bizId);
		buffer.append("|||name=");
		buffer.append(name);
		buffer.append("|||desc=");
		buffer.append(desc);
		message.setTextContent(buffer.toString());
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendTalkPicMessage(String to, String imagePath,
			String audioPath, SIXmppThreadInfo.Type type) {
		if (to == null || audioPath == null || imagePath == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_TALK_PIC);
		message.setImagePath(imagePath);
		message.setAudioPath(audioPath);
		File file = new File(audioPath);
		if (file.exists()) {
			message.setAudioFileSize(file.length());
		} else {
			return null;
		}
		file = new File(imagePath);
		if (file.exists()) {
			message.setImageFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendSnapPicMessage(String to, String filePath,
			int snapTime, SIXmppThreadInfo.Type type) {
		if (to == null || filePath == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_SNAP_PIC);
		message.setSnapTime(snapTime);
		message.setImagePath(filePath);
		File file = new File(filePath);
		if (file.exists()) {
			message.setImageFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendAudioMessage(String to, String audioPath,
			SIXmppThreadInfo.Type type) {
		if (to == null || audioPath == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_AUDIO);
		message.setAudioPath(audioPath);
		File file = new File(audioPath);
		if (file.exists()) {
			message.setAudioFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendQuestionAudioMessage(String to, String bizId,
			String subtype, String audioPath, SIXmppThreadInfo.Type type) {
		if (to == null || audioPath == null || bizId == null)
			return null;
		Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
		yiwenMap.put("subtype", subtype);
		yiwenMap.put("bizid", bizId);
		SIXmppMessage message = createQuestionMessage(to, yiwenMap,
				ContentType.TYPE_YINWEN_MSG);
		message.setAudioPath(audioPath);
		File file = new File(audioPath);
		if (file.exists()) {
			message.setAudioFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendVideoMessage(String to, String imagePath,
			String filePath, SIXmppThreadInfo.Type type) {
		if (to == null || filePath == null || imagePath == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_VIDEO);
		message.setVideoPath(filePath);
		message.setImagePath(imagePath);
		File file = new File(filePath);
		if (file.exists()) {
			message.setVideoFileSize(file.length());
		} else {
			return null;
		}
		file = new File(imagePath);
		if (file.exists()) {
			message.setImageFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendQuestionVideoMessage(String to, String imagePath,
			String filePath, String bizId, String subtype,
			SIXmppThreadInfo.Type type) {
		if (to == null || filePath == null || imagePath == null || bizId == null)
			return null;
		Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
		yiwenMap.put("subtype", subtype);
		yiwenMap.put("bizid", bizId);
		SIXmppMessage message = createQuestionMessage(to, yiwenMap,
				ContentType.TYPE_YINWEN_MSG);
		message.setImagePath(imagePath);
		message.setVideoPath(filePath);
		File file = new File(filePath);
		if (file.exists()) {
			message.setVideoFileSize(file.length());
		} else {
			return null;
		}
		file = new File(imagePath);
		if (file.exists()) {
			message.setImageFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendImageMessage(String to, String filePath,
			SIXmppThreadInfo.Type type) {
		if (to == null || filePath == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_IMAGE);
		message.setImagePath(filePath);
		File file = new File(filePath);
		if (file.exists()) {
			message.setImageFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendQuestionImageMessage(String to, String filePath,
			String bizId, String subtype, SIXmppThreadInfo.Type type) {
		if (to == null || filePath == null || bizId == null)
			return null;
		Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
		yiwenMap.put("subtype", subtype);
		yiwenMap.put("bizid", bizId);
		SIXmppMessage message = createQuestionMessage(to, yiwenMap,
				ContentType.TYPE_YINWEN_MSG);
		message.setImagePath(filePath);
		File file = new File(filePath);
		if (file.exists()) {
			message.setImageFileSize(file.length());
		} else {
			return null;
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendFileMessage(String to, String filePath,
			SIXmppThreadInfo.Type type) {
		if (to == null || filePath == null)
			return null;
		SIXmppMessage message = createMessage(to, ContentType.TYPE_FILE);
		message.setImagePath(filePath);
		try {
			File file = new File(filePath);
			message.setImageFileSize(file.length());
			message.setImageName(file.getName());
		} catch (Exception e) {
		}
		sendMessage(message, type, false, true,false);
		return message;
	}

	public SIXmppMessage sendMessage(SIXmppMessage message,
			final SIXmppThreadInfo.Type type, final boolean batch,final boolean property,final boolean isForward) {
		// 把消息暂存起来，在线程中发送
		final String tempMessageId = message.getId();
		tempMessageHashMap.put(message.getId(), message);
		new Thread(new Runnable() {
			public void run() {
				// The worker task reads the message back from tempMessageHashMap by id.
				new SendTempMessageTask(OnconIMCore.this, tempMessageId,
						property, type, isForward, batch).run();
			}
		}).start();
		return message;
	}

	final void sendMessage(String messageId, boolean persist,
			SIXmppThreadInfo.Type type, boolean itWas) {
		SIXmppMessage message = tempMessageHashMap.get(messageId);
		boolean result = true;
		if (persist) {

			// Builds the final wire body from the message's fields before sending.
			message.setTextContent(OnconIMMessage.genMsgBody(message));
			// 发送节数据
			if (SIXmppThreadInfo.Type.P2P.ordinal() == type.ordinal()) {
				// Ordinal comparison here is the same as comparing the enum constants.
				sendMessageBySmack(message.getTo(),
						message.getTextContent(), message.getId(), null);
			} else if (SIXmppThreadInfo.Type.GROUP.ordinal() == type
					.ordinal()) {
				// itWas makes the send leave and rejoin the room first; a failed rejoin marks the
				// message failed and returns before sending.
				if (itWas) {
					result = groupRejoin(getGroupChat(message.getTo()));
				}
				if (result) {
					sendGroupMessageBySmack(message.getTo(),
							message.getTextContent(), message.getId(),
							null);
				} else {
					sendGroupMessageError(message.getTo(), message.getId());
					return;
				}

			} else if (SIXmppThreadInfo.Type.BATCH.ordinal() == type
					.ordinal()) {
				// Batch messages go through the HTTP interface, where 0 means success.
				if (mNetInterface.m1_contact_p2p_send(message.getId(),
						username, message.getTo(), message
								.getTextContent()) == 0) {
					sendSuccess(message.getTo(), message.getId());
				} else {
					sendMessageError(message.getTo(), message.getId());
				}
			}
			// Batch messages are not written back here.
			if (SIXmppThreadInfo.Type.BATCH.ordinal() != type.ordinal()) {
				if (SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal() == message
						.getContentType().ordinal()) {
					// Yiwen messages are written with their bizid.
					IMDataDB.getInstance().updateMessage(message.getTo(),
							message, message.getYiwenMap().get("bizid"));
				} else {
					IMDataDB.getInstance()
							.updateMessage(message.getTo(), message);
				}
			}
		} else {
			// persist false: the message is written as it is, then marked failed if it is still a
			// draft.
			if (SIXmppThreadInfo.Type.BATCH.ordinal() != type.ordinal()) {
				if (SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal() == message
						.getContentType().ordinal()) {
					IMDataDB.getInstance().updateMessage(message.getTo(),
							message, message.getYiwenMap().get("bizid"));
				} else {
					IMDataDB.getInstance()
							.updateMessage(message.getTo(), message);
				}
				sendFileMessageError(message.getTo(), message.getId());
			} else {
				sendMessageError(message.getTo(), message.getId());
			}
		}
		tempMessageHashMap.remove(messageId);
	}

	private void sendMessageBySmack(String to, String body, String packetID,
			String language) {
		try {
			boolean connectFlag = (mNetworkStatusCheck.checkMobileNetStatus() || mNetworkStatusCheck
					.checkWifiNetStatus());
			if (connectFlag && mConnection != null && mConnection.isConnected()
					&& mConnection.isAuthenticated()) {
				Chat chat = createChat(to);
				if (chat != null) {
					org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
					message.setBody(body);
					// An empty packet ID gets a fresh UUID, but the failure timer below is then
					// not armed.
					if (packetID == null || packetID.equals("")) {
						message.setPacketID(UUID.randomUUID().toString());
					} else {
						message.setPacketID(packetID);
					}
					message
							.setType(org.jivesoftware.smack.packet.Message.Type.chat);
					message.addExtension(new DevicePacket());
					if (language != null) {
						message.setLanguage(language);
					}

					try {
						final String fto = to;
						final String fpacketID = packetID;
						// A Handler on the main looper lets this worker thread, which has no
						// looper of its own, schedule the check.
						Handler mHandler = new Handler(Looper.getMainLooper());
						// 超时仍是草稿状态则置为发送失败
						mHandler.postDelayed(new Runnable() {
							public void run() {
								if (fpacketID != null) {
									sendMessageError(fto, fpacketID);
								}
							}
						}, 17000L);
					} catch (Exception e) {
						Log.e(Constants.LOG_TAG, e.getMessage(), e);
						sendMessageError(to, packetID);
					}
					// The message is sent after the timer is armed, so a send that blocks is still
					// covered by the 17-second check.
					chat.sendMessage(message);
					// the stored copy that sendMessage writes back after this is sent too
					if (tempMessageHashMap.containsKey(packetID)) {
						tempMessageHashMap.get(packetID).setStatus(SIXmppMessage.SendStatus.STATUS_SENT);
					}
					// The status task takes over from here on a pool thread.
					threadPool.execute(new OnconIMCoreSendStatusTask(this, to, message));
					// A successful send shows the session works, so listeners are told 0 again
					// unless the status is already 0.
					if (mConnectionStatus != 0) {
						Iterator<SIXmppConnectionListener> it = mConnectionListeners.iterator();
						while (it.hasNext()) {
							SIXmppConnectionListener listener = it.next();
							listener.loginStatusChanged(0);
						}
					}
				} else {
					Log.e(Constants.LOG_TAG,
							"OnconIMCore.sendMessageBySmack():chat is null");
					sendMessageError(to, packetID);
				}

			} else {
				Log.e(Constants.LOG_TAG,
						"OnconIMCore.sendMessageBySmack():conn is not valid");
				sendMessageError(to, packetID);
			}
		} catch (XMPPException e) {
			// XMPP failures mark the message failed; other exceptions are only logged.
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
			sendMessageError(to, packetID);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Acts only on a stored message that is still a draft, for example one already marked sent is
	 * left untouched, so the 17-second timer is harmless after a success.
	 */
	final void sendMessageError(String threadId, String packetID) {
		SIXmppMessage message = new SIXmppHistoryManager(mContext, username,
				password).getMessageById(threadId, packetID);
		if (message == null || message.getStatus() == null
				|| !(message.getStatus() == SIXmppMessage.SendStatus.STATUS_DRAFT)) {
			return;
		}
		message.setStatus(SIXmppMessage.SendStatus.STATUS_ERROR);
		// The message still being sent is written back to the database after this, so it must
		// carry the failure too.
		if (tempMessageHashMap.containsKey(packetID)) {
			tempMessageHashMap.get(packetID).setStatus(SIXmppMessage.SendStatus.STATUS_ERROR);
		}
		IMDataDB.getInstance().updateMessageStatus(threadId, packetID,
				SIXmppMessage.SendStatus.STATUS_ERROR);
		Iterator<SIXmppSendMessageListener> it = mSendMessageListeners
				.iterator();
		while (it.hasNext()) {
			SIXmppSendMessageListener listener = it.next();
			listener.statusChanged(message);
		}
		// Listeners hear 1 unless the status is 2.
		if (2 != mConnectionStatus) {
			Iterator<SIXmppConnectionListener> it1 = mConnectionListeners
					.iterator();
			while (it1.hasNext()) {
				SIXmppConnectionListener listener1 = it1.next();
				listener1.loginStatusChanged(1);
			}
		}
		// The heartbeat is woken so a dead link is noticed and repaired at once.
		wakeupHeartBeat(username, password, resource);
	}

	/**
	 * Same draft-only rule as sendMessageError, but without the temp copy update, the status
	 * broadcast or the heartbeat wake-up.
	 */
	final void sendGroupMessageError(String threadId, String packetID) {
		SIXmppMessage message = new SIXmppHistoryManager(mContext, username,
				password).getMessageById(threadId, packetID);
		if (message == null || message.getStatus() == null
				|| !(message.getStatus() == SIXmppMessage.SendStatus.STATUS_DRAFT)) {
			return;
		}
		message.setStatus(SIXmppMessage.SendStatus.STATUS_ERROR);
		IMDataDB.getInstance().updateMessageStatus(threadId, packetID,
				SIXmppMessage.SendStatus.STATUS_ERROR);
		Iterator<SIXmppSendMessageListener> it = mSendMessageListeners
				.iterator();
		while (it.hasNext()) {
			SIXmppSendMessageListener listener = it.next();
			listener.statusChanged(message);
		}
	}

	/**
	 * Same draft-only rule; called when a message could not be sent at all.
	 */
	private void sendFileMessageError(String threadId, String packetID) {
		SIXmppMessage message = new SIXmppHistoryManager(mContext, username,
				password).getMessageById(threadId, packetID);
		if (message == null || message.getStatus() == null
				|| !(message.getStatus() == SIXmppMessage.SendStatus.STATUS_DRAFT)) {
			return;
		}
		message.setStatus(SIXmppMessage.SendStatus.STATUS_ERROR);
		IMDataDB.getInstance().updateMessageStatus(threadId, packetID,
				SIXmppMessage.SendStatus.STATUS_ERROR);
		Iterator<SIXmppSendMessageListener> it = mSendMessageListeners
				.iterator();
		while (it.hasNext()) {
			SIXmppSendMessageListener listener = it.next();
			listener.statusChanged(message);
		}
	}

	public SIXmppMessage forwardMessage(String content, String to,
			SIXmppThreadInfo.Type type, ContentType contentType) {
		SIXmppMessage message = createMessage(to, contentType);
		message.setTextContent(content);
		OnconIMMessage.parseMsgBody(message, content);
		sendMessage(message, type, false, true,true);
		return message;
	}

	/**
	 * Returns the cached room for this group, or creates, configures, joins and stores a new one;
	 * null comes back without a connection, when the id or name is missing, or when creation
	 * fails.
	 */
	public MultiUserChat createGroupChat(SIXmppGroupInfo info) {
		MultiUserChat muc = null;
		if (mConnection == null || !mConnection.isConnected()) {
			return muc;
		}
		if (mGroupChats == null) {
			mGroupChats = new HashMap<String, MultiUserChat>();
		}
		if (mGroupChats.containsKey(info.getGroupid())) {
			muc = mGroupChats.get(info.getGroupid());
		} else {
			try {
				if (info.getGroupid() == null || info.getName() == null)
					return null;
				muc = new MultiUserChat(mConnection, info.getGroupid() + "@"
						+ AccoutData.getInstance().conferenceDomain);
				// The stored name is replaced with the fixed room name used below, whatever name
				// the caller passed.
				info.setName("专家讨论组");
				muc.create("专家讨论组");
				Form configForm = muc.getConfigurationForm();
				Form submitForm = configForm.createAnswerForm();
				Iterator<FormField> fields = configForm.getFields();
				while (fields.hasNext()) {
					FormField field = fields.next();
					// Every visible field with a variable gets its default answer first, so the
					// submitted form is complete before the few chosen settings override it.
					if (!"hidden".equals(field.getType())
							&& field.getVariable() != null) {
						submitForm.setDefaultAnswer(field.getVariable());
					}
				}
				submitForm.setAnswer("muc#roomconfig_roomname", "专家讨论组");
				submitForm.setAnswer("muc#roomconfig_persistentroom", true);
				submitForm.setAnswer("muc#roomconfig_allowinvites", true);
				submitForm.setAnswer("muc#roomconfig_enablelogging", false);
				submitForm.setAnswer("x-muc#roomconfig_registration", true);
				muc.sendConfigurationForm(submitForm);
				// Join and subject failures are logged but do not stop the group from being stored
				// and cached.
				try {
					muc.join(username + "_" + resource);
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
				try {
					muc.changeSubject("圈子");
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
				IMDataDB.getInstance().group_insertGroup(info);
				mGroupChats.put(info.getGroupid(), muc);

			} catch (XMPPException e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
				return null;
			}
		}
		return muc;
	}

	/**
	 * Needs a network, a connection, a non-empty id and name, and a room already cached; true
	 * comes back only after the subject, database and listeners are updated.
	 */
	public boolean changeGroupSubject(SIXmppGroupInfo info) {
		boolean result = false;
		if (!mNetworkStatusCheck.checkMobileNetStatus()
				&& !mNetworkStatusCheck.checkWifiNetStatus()) {
			return result;
		}
		if (mConnection == null || !mConnection.isConnected()) {
			return result;
		}
		MultiUserChat muc = null;
		if (TextUtils.isEmpty(info.getGroupid())
				|| TextUtils.isEmpty(info.getName())) {
			return result;
		}
		if (mGroupChats == null) {
			mGroupChats = new HashMap<String, MultiUserChat>();
		}
		if (mGroupChats.containsKey(info.getGroupid())) {
			muc = mGroupChats.get(info.getGroupid());
		}
		if (muc == null) {
			return result;
		}
		try {
			muc.changeSubject(info.getName());
			IMDataDB.getInstance().group_setNickname(info.getGroupid(),
					info.getName());
			if (mGroupManagerListeners != null) {
				SIXmppGroupManagerListener[] groupManagerListeners = mGroupManagerListeners
						.toArray(new SIXmppGroupManagerListener[0]);
				for (SIXmppGroupManagerListener listener : groupManagerListeners) {
					listener.updGroupName(info.getGroupid(), info.getName());
				}
			}
			result = true;
		} catch (XMPPException e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Returns null for a group whose room has not been built yet.
	 */
	public MultiUserChat getGroupChat(String groupId) {
		if (mGroupChats == null) {
			mGroupChats = new HashMap<String, MultiUserChat>();
		}
		return mGroupChats.containsKey(groupId) ? mGroupChats.get(groupId)
				: null;
	}

	/**
	 * Builds room objects for all stored groups, then reconciles the stored list with the
	 * server's: groups gone from the server are deleted and announced as left; new ones are
	 * inserted; matching ones get their thd, dep and URL fields refreshed.
	 */
	final void initGroupInfosFromServer2(boolean needRetry) {
		try {
			ArrayList<SIXmppGroupInfo> groupList = new ArrayList<SIXmppGroupInfo>();
			IMDataDB dataDB = IMDataDB.getInstance();
			boolean findFlag = false;
			ArrayList<SIXmppGroupInfo> localGroups;
			localGroups = dataDB.group_queryAll();
			if (localGroups == null) {
				localGroups = new ArrayList<SIXmppGroupInfo>();
			}
			for (SIXmppGroupInfo group : localGroups) {
				initMUC(group);
			}
			NetInterface.STATUS ret = mNetInterface.chatroom_query(username, groupList);
			if (ret == NetInterface.STATUS.SUCCESS) {
				initGroupInfosFromServerTimes = 0;
			} else {
				// A failed query waits 5 seconds and recurses; with RETRY_TIMES 3 that is the
				// first try plus three retries, four in all, before the counter resets for next
				// time.
				if (needRetry) {
					Thread.sleep(5000);
					if (initGroupInfosFromServerTimes < RETRY_TIMES) {
						++initGroupInfosFromServerTimes;
						initGroupInfosFromServer2(needRetry);
					} else {
						initGroupInfosFromServerTimes = 0;
					}
				}
				return;
			}
			// 遍历本地群数据，如果不在新返回的群数据里，需要把这个群删除
			for (SIXmppGroupInfo oldInfo : localGroups) {
				// Stored groups missing from the server reply are deleted and announced as left.
				findFlag = false;
				for (SIXmppGroupInfo newInfo : groupList) {
					if (oldInfo.getGroupid().equals(newInfo.getGroupid())) {
						findFlag = true;
						break;
					}
				}
				if (!findFlag) {
					dataDB.group_deleteGroup(oldInfo.getGroupid());
					if (mGroupManagerListeners != null) {
						try {
							SIXmppGroupManagerListener[] groupManagerListeners = new SIXmppGroupManagerListener[mGroupManagerListeners
									.size()];
							mGroupManagerListeners
									.toArray(groupManagerListeners);
							for (int i = 0; i < groupManagerListeners.length; i++) {
								if (groupManagerListeners[i] != null) {
									groupManagerListeners[i].leaveGroup(
											oldInfo.getGroupid(),
											oldInfo.getName());
								}
							}
						} catch (Exception e) {
						}
					}
				}
			}

			// 遍历新返回的群数据，如果不在本地群数据里，需要插入本地数据库
			for (SIXmppGroupInfo newInfo : groupList) {
				// Server groups already stored are refreshed and re-announced through
				// joinNewGroup; new ones are inserted.
				findFlag = false;
				for (SIXmppGroupInfo oldInfo : localGroups) {
					if (oldInfo.getGroupid().equals(newInfo.getGroupid())) {
						if (!newInfo.thdappid.equals(oldInfo.thdappid)
								|| !newInfo.thdappid.equals(oldInfo.thdroomid)) {
							oldInfo.thdappid = newInfo.thdappid;
							oldInfo.thdroomid = newInfo.thdroomid;
							oldInfo.dep_id = newInfo.dep_id;
							oldInfo.wspace_url = newInfo.wspace_url;
							oldInfo.mspace_url = newInfo.mspace_url;
							dataDB.group_insertGroup(oldInfo);
							if (mGroupManagerListeners != null) {
								ArrayList<SIXmppGroupManagerListener> copyList = new ArrayList<SIXmppGroupManagerListener>();
								copyList.addAll(mGroupManagerListeners);
								try {
									for (SIXmppGroupManagerListener sIXmppGroupManagerListener : copyList) {
										try {
											sIXmppGroupManagerListener
													.joinNewGroup(oldInfo);
										} catch (Exception e) {
										}
									}
								} catch (Exception e) {
								}
							}
						}
						findFlag = true;
						break;
					}
				}
				if (!findFlag) {
					try {
						// Only the id, thd, dep and URL fields are copied; the name comes later
						// from the room subject.
						SIXmppGroupInfo newSixInfo = new SIXmppGroupInfo();
						newSixInfo.setGroupid(newInfo.getGroupid());
						newSixInfo.thdappid = newInfo.thdappid;
						newSixInfo.thdroomid = newInfo.thdroomid;
						newSixInfo.dep_id = newInfo.dep_id;
						newSixInfo.wspace_url = newInfo.wspace_url;
						newSixInfo.mspace_url = newInfo.mspace_url;
						dataDB.group_insertGroup(newSixInfo);
						initMUC(newSixInfo);
					} catch (Exception e) {
						Log.e(Constants.LOG_TAG, e.getMessage(), e);
					}
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Builds, wires and caches a room for a group that has none yet and announces it; the room is
	 * not joined here, which groupRejoin does later.
	 */
	private void initMUC(SIXmppGroupInfo newSixInfo) {
		if (mGroupChats == null) {
			mGroupChats = new HashMap<String, MultiUserChat>();
		}
		if (!mGroupChats.containsKey(newSixInfo.getGroupid())) {
			MultiUserChat muc = new MultiUserChat(mConnection, newSixInfo
					.getGroupid()
					+ "@" + AccoutData.getInstance().conferenceDomain);
			initMUC(muc, newSixInfo.getGroupid());
			mGroupChats.put(newSixInfo.getGroupid(), muc);
			if (mGroupManagerListeners != null) {
				ArrayList<SIXmppGroupManagerListener> copyList = new ArrayList<SIXmppGroupManagerListener>();
				copyList.addAll(mGroupManagerListeners);
				try {
					for (SIXmppGroupManagerListener sIXmppGroupManagerListener : copyList) {
						try {
							sIXmppGroupManagerListener.joinNewGroup(newSixInfo);
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The room address in from gives the group id before "@"; a stored group's name follows each
	 * non-empty subject.
	 */
	private void initMUC(MultiUserChat muc, String groupId) {
		muc.addSubjectUpdatedListener(new SubjectUpdatedListener() {
			public void subjectUpdated(String subject, String from) {
				String roomId = from.split("@")[0];
				SIXmppGroupInfo info = IMDataDB.getInstance().getGroupById(
						roomId);
				// the empty subject a room sends on each join names nothing
				if (info != null && !TextUtils.isEmpty(subject)) {
					info.setName(subject);
					IMDataDB.getInstance().group_setNickname(roomId, subject);
					if (mGroupManagerListeners != null) {
						Iterator<SIXmppGroupManagerListener> it = mGroupManagerListeners
								.iterator();
						while (it.hasNext()) {
							SIXmppGroupManagerListener listener = it.next();
							listener.updGroupName(roomId, subject);
						}
					}
				}
			}
		});
	}

	/**
	 * Replaces the cached intercom list with the server's and notifies listeners when the sizes or
	 * the sets of usernames differ; the do-while(false) only makes a block that break can leave
	 * early.
	 */
	private void initIntercomInfosFromServer(boolean needRetry) {
		try {
			ArrayList<SIXmppThreadInfo> serverInfos = new ArrayList<SIXmppThreadInfo>();
			NetInterface.STATUS ret = mNetInterface.talk_query(username, serverInfos);
			if (ret == NetInterface.STATUS.SUCCESS) {
				initIntercomInfosFromServerTimes = 0;
				boolean find = false;
				boolean refresh = false;
				do {
					// Example: cache {a, b} and server {a, c} have equal sizes, but b is not found
					// in the server list, so the cache is replaced and listeners get initIntercom.
					if (intercomThreadInfos.size() != serverInfos.size()) {
						intercomThreadInfos.clear();
						intercomThreadInfos.addAll(serverInfos);
						refresh = true;
						break;
					} else {
						if (intercomThreadInfos.size() > 0) {
							for (SIXmppThreadInfo t1 : intercomThreadInfos) {
								find = false;
								for (SIXmppThreadInfo t2 : serverInfos) {
									if (t1.getUsername()
											.equals(t2.getUsername())) {
										find = true;
										break;
									}
								}
								if (!find) {
									intercomThreadInfos.clear();
									intercomThreadInfos.addAll(serverInfos);
									refresh = true;
									break;
								}
							}
							if (!refresh) {
								for (SIXmppThreadInfo t2 : serverInfos) {
									find = false;
									for (SIXmppThreadInfo t1 : intercomThreadInfos) {
										if (t1.getUsername().equals(
												t2.getUsername())) {
											find = true;
											break;
										}
									}
									if (!find) {
										intercomThreadInfos.clear();
										intercomThreadInfos.addAll(serverInfos);
										refresh = true;
										break;
									}
								}
							}
						}
					}
				} while (false);
				if (refresh) {
					for (SIXmppIntercomManageListener listener : mIntercomManageListeners) {
						listener.initIntercom(serverInfos);
					}
				}
			} else {
				// Failures retry the same way as the group sync: a 5-second wait and at most three
				// retries.
				if (needRetry) {
					Thread.sleep(5000);
					if (initIntercomInfosFromServerTimes < RETRY_TIMES) {
						++initIntercomInfosFromServerTimes;
						initIntercomInfosFromServer(needRetry);
					} else {
						initIntercomInfosFromServerTimes = 0;
					}
				}
				return;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Same reconciliation for conferences, by confno; an empty server reply counts as failure, so
	 * it retries and leaves the cached list unchanged.
	 */
	private void initVideoConfInfosFromServer(boolean needRetry) {
		try {
			ArrayList<SIXmppVideoConfInfo> serverInfos = mNetInterface
					.m1_video_conf_query();
			if (serverInfos.size() > 0) {
				initVideoConfInfosFromServerTimes = 0;
				boolean find = false;
				boolean refresh = false;
				do {
					if (videoConfInfos.size() != serverInfos.size()) {
						videoConfInfos.clear();
						videoConfInfos.addAll(serverInfos);
						refresh = true;
						break;
					} else {
						if (videoConfInfos.size() > 0) {
							for (SIXmppVideoConfInfo t1 : videoConfInfos) {
								find = false;
								for (SIXmppVideoConfInfo t2 : serverInfos) {
									if (t1.confno.equals(t2.confno)) {
										find = true;
										break;
									}
								}
								if (!find) {
									videoConfInfos.clear();
									videoConfInfos.addAll(serverInfos);
									refresh = true;
									break;
								}
							}
							if (!refresh) {
								for (SIXmppVideoConfInfo t2 : serverInfos) {
									find = false;
									for (SIXmppVideoConfInfo t1 : videoConfInfos) {
										if (t1.confno.equals(t2.confno)) {
											find = true;
											break;
										}
									}
									if (!find) {
										videoConfInfos.clear();
										videoConfInfos.addAll(serverInfos);
										refresh = true;
										break;
									}
								}
							}
						}
					}
				} while (false);
				if (refresh) {
					ArrayList<SIXmppVideoConfListener> copyList = new ArrayList<SIXmppVideoConfListener>();
					copyList.addAll(mVideoConfListeners);
					for (SIXmppVideoConfListener listener : copyList) {
						if (listener != null) {
							listener.initConf(serverInfos);
						}
					}
				}
			} else {
				if (needRetry) {
					Thread.sleep(5000);
					if (initVideoConfInfosFromServerTimes < RETRY_TIMES) {
						++initVideoConfInfosFromServerTimes;
						initVideoConfInfosFromServer(needRetry);
					} else {
						initVideoConfInfosFromServerTimes = 0;
					}
				}
				return;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * The parameter username is the invitee; this.username is the operator sent to the server, and
	 * the role is always "member".
	 */
	public boolean inviteGroupMember(String groupId, String username) {
		boolean result = false;
		ArrayList<String> members = new ArrayList<String>();
		members.add(username);
		ArrayList<String> roles = new ArrayList<String>();
		roles.add("member");
		NetInterface.STATUS ret = mNetInterface.chatroom_member_add(groupId, this.username,
				members, roles);
		result = ret == NetInterface.STATUS.SUCCESS;
		return result;
	}

	/**
	 * One "member" role per invitee, in the same order as the members list.
	 */
	public boolean inviteGroupMembers(String groupId, ArrayList<String> members) {
		boolean result = false;
		ArrayList<String> roles = new ArrayList<String>();
		for (int i = 0; i < members.size(); i++) {
			roles.add("member");
		}
		NetInterface.STATUS ret = mNetInterface.chatroom_member_add(groupId, this.username,
				members, roles);
		result = ret == NetInterface.STATUS.SUCCESS;
		return result;
	}

	/**
	 * The target is removed through chatroom_leave with this user as operator; nothing local
	 * changes here.
	 */
	public boolean kickMember(String groupId, String username) {
		boolean result = false;
		NetInterface.STATUS ret = mNetInterface.chatroom_leave(groupId, this.username, username);
		result = ret == NetInterface.STATUS.SUCCESS;
		return result;
	}

	/**
	 * The local group is deleted only after the server reports success.
	 */
	public boolean leaveGroup(String groupId, String groupName) {
		boolean result = false;
		NetInterface.STATUS ret = mNetInterface.chatroom_leave(groupId, this.username,
				this.username);
		if (ret == NetInterface.STATUS.SUCCESS) {
			IMDataDB.getInstance().group_deleteGroup(groupId);
			result = true;
			if (mGroupManagerListeners != null) {
				try {
					SIXmppGroupManagerListener[] groupManagerListeners = new SIXmppGroupManagerListener[mGroupManagerListeners
							.size()];
					mGroupManagerListeners.toArray(groupManagerListeners);
					for (int i = 0; i < groupManagerListeners.length; i++) {
						if (groupManagerListeners[i] != null) {
							groupManagerListeners[i].leaveGroup(groupId,
									groupName);
						}
					}
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * 群主解散聊天室
	 * @param groupId
	 * @param groupName
	 * @return
	 */
	public boolean destroyGroup(String groupId, String groupName) {
		// Needs the room to be cached; it is destroyed on the server first, then deleted locally
		// and announced, and any exception returns false.
		boolean result = false;
		try {
			MultiUserChat muc = getGroupChat(groupId);
			if (muc != null) {
				muc.destroy("", "");
				IMDataDB.getInstance().group_deleteGroup(groupId);

				if (mGroupManagerListeners != null) {
					SIXmppGroupManagerListener[] groupManagerListeners = new SIXmppGroupManagerListener[mGroupManagerListeners.size()];
					mGroupManagerListeners.toArray(groupManagerListeners);
					for (int i = 0; i < groupManagerListeners.length; i++) {
						groupManagerListeners[i].leaveGroup(groupId, groupName);
					}
				}
				result = true;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 一键解散聊天室
	 * @param groupId
	 * @param groupName
	 * @return
	 */
	public boolean onekey_destroyGroup(String groupId, String groupName) {
		// The server call must return "0" before the group is deleted locally.
		boolean result = false;
		try {
			if ("0".equals(mNetInterface.m1_chatroom_dissolution(groupId, groupName))) {
				IMDataDB.getInstance().group_deleteGroup(groupId);
				if (mGroupManagerListeners != null) {
					SIXmppGroupManagerListener[] groupManagerListeners = new SIXmppGroupManagerListener[mGroupManagerListeners.size()];
					mGroupManagerListeners.toArray(groupManagerListeners);
					for (int i = 0; i < groupManagerListeners.length; i++) {
						groupManagerListeners[i].leaveGroup(groupId, groupName);
					}
				}
				result = true;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return result;
	}
	

	/**
	 * Failure to destroy the room is ignored; the local delete and announcement always run, so a
	 * stale group is always removed.
	 */
	public boolean destroyGroup2(String groupId) {
		boolean result = false;
		try {
			MultiUserChat muc = getGroupChat(groupId);
			if (muc != null)
				muc.destroy("", "");
		} catch (Exception e) {
		}
		try {
			SIXmppGroupInfo groupInfo = IMDataDB.getInstance().getGroupById(
					groupId);
			// The name is read before the delete, while the group is still stored.
			String groupName = groupInfo != null ? groupInfo.getName() : "";
			IMDataDB.getInstance().group_deleteGroup(groupId);
			if (mGroupManagerListeners != null) {
				SIXmppGroupManagerListener[] groupManagerListeners = new SIXmppGroupManagerListener[mGroupManagerListeners
						.size()];
				mGroupManagerListeners.toArray(groupManagerListeners);
				for (int i = 0; i < groupManagerListeners.length; i++) {
					groupManagerListeners[i].leaveGroup(groupId, groupName);
				}
			}
			result = true;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Group counterpart of sendMessageBySmack: sends through the cached room with the same
	 * 17-second failure timer; without a connection it marks the message failed and wakes the
	 * heartbeat.
	 */
	private void sendGroupMessageBySmack(String groupId, String body,
			String packetID, String language) {
		try {
			boolean connectFlag = (mNetworkStatusCheck.checkMobileNetStatus() || mNetworkStatusCheck
					.checkWifiNetStatus());
			if (connectFlag && mConnection != null && mConnection.isConnected()
					&& mConnection.isAuthenticated()) {
				MultiUserChat multiUserChat = getGroupChat(groupId);
				if (multiUserChat != null) {
					org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
					message
							.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
					message.setTo(groupId + "@"
							+ AccoutData.getInstance().conferenceDomain);
					message.setBody(body);
					if (packetID == null || packetID.equals("")) {
						message.setPacketID(UUID.randomUUID().toString());
					} else {
						message.setPacketID(packetID);
					}
					message.addExtension(new DevicePacket());
					try {
						final String fgourpID = groupId;
						final String fpacketID = packetID;
						Handler mHandler = new Handler(Looper.getMainLooper());
						// 超时仍是草稿状态则置为发送失败
						mHandler.postDelayed(new Runnable() {
							public void run() {
								if (fpacketID != null) {
									sendGroupMessageError(
											fgourpID,
											fpacketID);
								}
							}
						}, 17000L);
					} catch (Exception e) {
						Log.e(Constants.LOG_TAG, e.getMessage(), e);
						sendGroupMessageError(groupId, packetID);
					}
					// Sent after the timer is armed, as in the one-to-one path.
					multiUserChat.sendMessage(message);
					// the room has it: the stored copy that sendMessage writes back after this is sent too
					if (tempMessageHashMap.containsKey(packetID)) {
						tempMessageHashMap.get(packetID).setStatus(SIXmppMessage.SendStatus.STATUS_SENT);
					}
					// Status is followed up by a pool task using the packet ID actually set on the
					// message.
					threadPool.execute(new OnconIMCoreSentStatusTask(this, groupId, message.getPacketID()));
					if (mConnectionStatus != 0) {
						Iterator<SIXmppConnectionListener> it = mConnectionListeners.iterator();
						while (it.hasNext()) {
							SIXmppConnectionListener listener = it.next();
							listener.loginStatusChanged(0);
						}
					}
				} else {
					sendGroupMessageError(groupId, packetID);
					return;
				}

			} else {
				sendGroupMessageError(groupId, packetID);
				wakeupHeartBeat(username, password, resource);
			}
		} catch (XMPPException e) {
			sendGroupMessageError(groupId, packetID);
		} catch (Exception e) {
			sendGroupMessageError(groupId, packetID);
		}

	}

	public void addGroupManagerListener(SIXmppGroupManagerListener listener) {
		// Null listeners are ignored.
		if (mGroupManagerListeners != null && listener != null) {
			mGroupManagerListeners.add(listener);
		}
	}

	public void removeGroupManagerListener(SIXmppGroupManagerListener listener) {
		if (mGroupManagerListeners != null && listener != null) {
			mGroupManagerListeners.remove(listener);
		}
	}

	public ArrayList<SIXmppGroupManagerListener> getGroupManagerListener() {
		return mGroupManagerListeners;
	}

	ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners;

	public void addRosterHeadUpdateListener(SIXmppRosterHeadUpdateListener listener) {
		if (mRosterHeadUpdateListeners != null && listener != null) {
			mRosterHeadUpdateListeners.add(listener);
		}
	}

	public void removeRosterHeadUpdateListener(SIXmppRosterHeadUpdateListener listener) {
		if (mRosterHeadUpdateListeners != null && listener != null) {
			mRosterHeadUpdateListeners.remove(listener);
		}
	}

	public ArrayList<SIXmppRosterHeadUpdateListener> mRosterHeadUpdateListeners;

	public void addIntercomManageListener(SIXmppIntercomManageListener listener) {
		if (mIntercomManageListeners != null && listener != null) {
			mIntercomManageListeners.add(listener);
		}
	}

	public void removeIntercomManageListener(SIXmppIntercomManageListener listener) {
		if (mIntercomManageListeners != null && listener != null) {
			mIntercomManageListeners.remove(listener);
		}
	}

	public ArrayList<SIXmppIntercomManageListener> getIntercomManageListeners() {
		return mIntercomManageListeners;
	}

	public ArrayList<SIXmppIntercomManageListener> mIntercomManageListeners;

	public void addVideoConfListener(SIXmppVideoConfListener listener) {
		if (mVideoConfListeners != null && listener != null) {
			mVideoConfListeners.add(listener);
		}
	}

	public void removeVideoConfListener(SIXmppVideoConfListener listener) {
		if (mVideoConfListeners != null && listener != null) {
			mVideoConfListeners.remove(listener);
		}
	}

	public ArrayList<SIXmppVideoConfListener> getVideoConfListeners() {
		return mVideoConfListeners;
	}

	public ArrayList<SIXmppVideoConfListener> mVideoConfListeners;

	/**
	 * 根据重连次数返回重连的等待时间
	 * 
	 * @return
	 */
	private int timeDelay() {
		// connTimes 0 to 3 waits 10 seconds, 4 or 5 waits one minute, 6 to 10 waits five minutes,
		// and above 10 waits ten minutes.
		return connTimes > 10 ? 600000 : connTimes > 5 ? 300000
				: connTimes > 3 ? 60000 : 10000;
	}

	private boolean groupRejoin(MultiUserChat muc) {
		// Leaves and rejoins the room as username_resource; true only if the join succeeds, and
		// false without a network or for a null room, whose exceptions are caught.
		boolean result = false;
		boolean connectFlag = (mNetworkStatusCheck.checkMobileNetStatus() || mNetworkStatusCheck
				.checkWifiNetStatus());
		if (!connectFlag) {
			return result;
		}
		try {
			muc.leave();
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		try {
			muc.join(username + "_" + resource);
			result = true;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return result;
	}

	private boolean isConflict() {
		// Kept in shared preferences, so the flag survives a restart of the process.
		SharedPreferences prefs = mContext.getSharedPreferences(
				"oncon_im", Context.MODE_PRIVATE);
		return prefs.getBoolean("oncon_im_isconflict",
				false);
	}

	private void setConflict(boolean conflict) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"oncon_im", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// commit writes synchronously, so the next heartbeat pass reads the new value.
		editor.putBoolean("oncon_im_isconflict",
				conflict);
		editor.commit();
	}

	/**
	 * Returns "" until a time has been stored.
	 */
	public String getMsgStatusLastQryTime() {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"oncon_im", Context.MODE_PRIVATE);
		return prefs.getString(
				"oncon_im_getmsgstatus_qrytime", "");
	}

	public void setMsgStatusLastQryTime(String time) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"oncon_im", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(
				"oncon_im_getmsgstatus_qrytime", time);
		editor.commit();
	}

	/**
	 * Synchronized so two logins cannot each start a sync; the previous thread is interrupted,
	 * which ends any retry sleep it is in.
	 */
	public synchronized void synGroups() {// 同步群组
		if (initGroupThread != null) {
			try {
				initGroupThread.interrupt();
			} catch (Exception e) {
			}
			initGroupThread = null;
		}
		initGroupThread = new Thread(new Runnable() {
			public void run() {
				initGroupInfosFromServer2(true);
				// what came while the app was away comes as each room's history
				try {
					// Every stored room is left and joined again, so the room history covering the
					// time away arrives.
					for (SIXmppGroupInfo group : IMDataDB.getInstance().group_queryAll()) {
						groupRejoin(getGroupChat(group.getGroupid()));
					}
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		});
		initGroupThread.start();
	}

	public String group_add(SIXmppGroupInfo info) {
		// The server creates the group and returns its id; an empty id means failure and leaves
		// everything local untouched.
		String groupId = "";
		try {
			groupId = mNetInterface.group_add(info, mContext.getPackageName(),
					username);
			if (!TextUtils.isEmpty(groupId)) {
				info.setGroupid(groupId);
				ArrayList<String> owners = new ArrayList<String>();
				// The creator becomes the only owner before the group is stored, wired and joined.
				owners.add(info.creator);
				info.setOwner(owners);
				IMDataDB.getInstance().group_insertGroup(info);
				initMUC(info);
				groupRejoin(mGroupChats.get(groupId));
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return groupId;
	}

	public void group_add_native(SIXmppGroupInfo info, String groupId) {
		// Same local steps as group_add for a group id obtained elsewhere.
		try {
			if (!TextUtils.isEmpty(groupId)) {
				info.setGroupid(groupId);
				ArrayList<String> owners = new ArrayList<String>();
				owners.add(info.creator);
				info.setOwner(owners);
				IMDataDB.getInstance().group_insertGroup(info);
				initMUC(info);
				groupRejoin(mGroupChats.get(groupId));
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	public int group_edit(SIXmppGroupInfo info) {
		return mNetInterface.group_edit(info);
	}

	public int group_join(SIXmppGroupJoinInfo info) {
		return mNetInterface.group_join(info);
	}

	public int group_audit(SIXmppGroupJoinInfo info) {
		// On success, "|||operateType=<value>" is appended to the stored request in thread "901",
		// for example operateType 1 appends "|||operateType=1".
		int result = mNetInterface.group_audit(info);
		if (result == 0) {
			SIXmppMessage message = IMDataDB.getInstance()
					.queryMessageOfThreadById("901", info.msgId);
			message.setTextContent(message.getTextContent() + "|||operateType="
					+ info.operateType);
			IMDataDB.getInstance().updateMessage("901", message);
		}
		
		return result;
	}

	public List<SIXmppGroupInfo> group_search(String groupName,
			int searchType, int page) {
		return mNetInterface.group_search(groupName, searchType, page, username);
	}

	public SIXmppMessage m1_contact_p2p_send(String to, String text,
			ContentType contentType) {
		SIXmppMessage message = createMessage(to, contentType);
		message.setTextContent(text);
		m1_contact_p2p_send(message);
		return message;
	}

	public void m1_contact_p2p_send(SIXmppMessage message) {
		// 把消息暂存起来，在线程中发送
		final String tempMessageId = message.getId();
		// Same queue-and-thread pattern as sendMessage.
		tempMessageHashMap.put(message.getId(), message);
		new Thread(new Runnable() {
			public void run() {
					new P2PSendTask(OnconIMCore.this, tempMessageId).run();
			}
		}).start();
	}

	public int m1_chatroom_role_set(String groupId, String otherJid,
			String role) {
		// Only a server result of 0 updates the local owner and member lists and notifies
		// listeners.
		int result = mNetInterface.m1_chatroom_role_set(groupId, username,
				otherJid, role);
		if (result == 0) {
			if ("owner".equalsIgnoreCase(role)) {
				try {
					SIXmppGroupInfo info = IMDataDB.getInstance().getGroupById(
							groupId);
					if (info != null) {
						if (!info.getOwner().contains(otherJid)) {
							info.getOwner().add(otherJid);
						}
						if (info.getMembers().contains(otherJid)) {
							info.getMembers().remove(otherJid);
						}
						IMDataDB.getInstance().group_insertGroup(info);
					}
					if (mGroupManagerListeners != null) {
						Iterator<SIXmppGroupManagerListener> it = mGroupManagerListeners
								.iterator();
						while (it.hasNext()) {
							SIXmppGroupManagerListener listener = it.next();
							listener.updRoleType(groupId, otherJid,
									SIXmppGroupInfo.RoleType.TYPE_OWNER);
						}
					}
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			} else if ("member".equalsIgnoreCase(role)) {
				try {
					SIXmppGroupInfo info = IMDataDB.getInstance().getGroupById(
							groupId);
					if (info != null) {
						if (info.getOwner().contains(otherJid)) {
							info.getOwner().remove(otherJid);
						}
						if (!info.getMembers().contains(otherJid)) {
							info.getMembers().add(otherJid);
						}
						IMDataDB.getInstance().group_insertGroup(info);
					}
					if (mGroupManagerListeners != null) {
						Iterator<SIXmppGroupManagerListener> it = mGroupManagerListeners
								.iterator();
						while (it.hasNext()) {
							SIXmppGroupManagerListener listener = it.next();
							listener.updRoleType(groupId, otherJid,
									SIXmppGroupInfo.RoleType.TYPE_MEMBER);
						}
					}
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		}
		return result;
	}

	public void syncMsg(SIXmppMessage message, SIXmppThreadInfo.Type type,
			boolean isGroup) {
		IMDataDB dataDB = IMDataDB.getInstance();
		String threadId = "";
		if (isGroup) {
			threadId = message.getTo();

		} else if (message.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
			threadId = message.getTo();
		} else if (message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
			threadId = message.getFrom();
		}

		SIXmppMessage sixmessage =dataDB.queryMessageOfThreadById(threadId, message
				.getId());
		if (sixmessage == null) {
			if (isGroup) {
				dataDB.insertMessage(message.getTo(), message.getTo(), message,
						type);
			} else {
				if (message.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
					dataDB.insertMessage(message.getTo(), message.getTo(),
							message, type);
				} else if (message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
					dataDB.insertMessage(message.getFrom(), message
							.getFrom(), message, type);
				}
			}
		} else {
			if (isGroup) {
				dataDB.updateMessage(message.getTo(),
						message);
			} else {
				if (message.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
					dataDB.updateMessage(message.getTo(),
							message);
				} else if (message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
					dataDB.updateMessage(message.getFrom(),
							message);
				}
			}
		}
	}

	public void chatroom_members_query(String optorId) {
		// A new group info is filled by the server query and stored as returned; listeners then
		// get queryMember with the operator id.
		SIXmppGroupInfo info = new SIXmppGroupInfo();
		mNetInterface.chatroom_members_query(optorId, info);
		IMDataDB.getInstance().group_insertGroup(info);
		if (mGroupManagerListeners != null) {
			ArrayList<SIXmppGroupManagerListener> copyList = new ArrayList<SIXmppGroupManagerListener>();
			copyList.addAll(mGroupManagerListeners);
			try {
				for (SIXmppGroupManagerListener sIXmppGroupManagerListener : copyList) {
					try {
						sIXmppGroupManagerListener.queryMember(optorId);
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
		}
	}

	// 状态回调
	public void sendReadMessage(final String to, final String messageId, final boolean isGroup) {
		// Sends the read receipt IQ on a pool thread; for groups the stored message is also marked
		// sent.
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					DeliveryReceiptUpdateIq deliveryReceiptUpdateIq = new DeliveryReceiptUpdateIq(
							to, to, username, messageId);
					mConnection.sendPacket(deliveryReceiptUpdateIq);
					if (isGroup) {
						IMDataDB.getInstance().updateMessageStatus(
								to, messageId,
								SIXmppMessage.SendStatus.STATUS_SENT);
					}
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		});

	}

	/**
	 * Stops counting at the first thread with new messages; the server is asked only when at least
	 * one exists, and each returned string is handled like a type 23 message.
	 */
	private void getMsgStatus() {
		ArrayList<SIXmppThreadInfo> infos = IMDataDB.getInstance()
				.queryAllThreads();
		if (infos == null || infos.size() == 0) {
			return;
		}
		int qryNewMsgCount = 0;
		for (int i = 0, size = infos.size(); i < size; i++) {
			String threadId = infos.get(i).getUsername();
			qryNewMsgCount += IMDataDB.getInstance().qryNewMsgCount(threadId);
			if (qryNewMsgCount > 0) {
				break;
			}
		}
		if (qryNewMsgCount == 0) {
			return;
		}
		ArrayList<String> tempList = mNetInterface.get_msg_status();
		if (tempList.size() > 0) {
			for (int i = 0, size = tempList.size(); i < size; i++) {
				HashMap<String, String> yiwenMap = OnconIMMessage
						.parseExtMsg(tempList.get(i));
				dealExtMsg23(yiwenMap);
			}
		}
	}

	private void dealExtMsg23(HashMap<String, String> yiwenMap) {
		try {
			// relation_id is "x#reqId", for example "a#r9" gives "r9"; a missing field throws and
			// the message is silently skipped.
			String reqId = yiwenMap.get("relation_id").split("#")[1];
			ArrayList<SIXmppMessage> messages = IMDataDB.getInstance()
					.updateRecvMsgView(reqId, yiwenMap.get("optime"));
			if (messages.size() > 0) {
				// The listener list is copied before the calls.
				ArrayList<SIXmppReceiveMessageListener> copyList = new ArrayList<SIXmppReceiveMessageListener>();
				copyList.addAll(mReceiveMessageListeners);
				int size = mReceiveMessageListeners.size();
				for (int i = 0; i < size; i++) {
					SIXmppReceiveMessageListener tmp = copyList.get(i);
					if (tmp != null) {
						tmp.viewMessage(reqId, messages);
					}
				}
			}
		} catch (Exception ignore) {
		}
	}

	public void getMessageReadids(final String username,
			final SIXmppMessage message
			, final SIXmppReadMessageListener listener) {
		// Runs ReadStateQuery on the pool; the username parameter shadows the field.
		threadPool.submit(new Runnable() {
			@Override
			public void run() {
				new ReadStateQuery(OnconIMCore.this, username, message, listener).run();
			}
		});
	}
}
