/*
 * Runs an in-process XMPP server through Vysper, with in-memory account and offline-message
 * stores, listening on loopback only. start() first tears down any earlier instance. It then wires
 * the storage, a LocalEndpoint and the domain into an XMPPServer, starts it, and swaps the
 * internal relay's executor through reflection. The static fields that start() fills are shared by
 * addUser, sendMessage and port, so those calls need start() to have run first. stop() clears the
 * server and shuts down the worker executors it reaches through the same reflective field helper.
 */
package stubs.server;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the school's XMPP message server (the host/port the HTTP login reply gives as
 * msgEqtInfo, stored as prefs msg_lan_address / msg_wan_address / msg_port) that ConnManager logs in
 * to with Smack 4.1: plain TCP without TLS, SASL PLAIN, resource bind, session, roster, presence and
 * message routing, offline storage. Built on Apache Vysper 0.7 with in-memory stores, bound to 127.0.0.1.
 * The XMPP domain must equal the host string the app connects to (ConnManager sets serviceName = host).
 * User = the app's userId, password = EncrptUtils.md5(app password).
 */
public final class XmppServer {

    private static XMPPServer server;
    private static AccountManagement accounts;
    private static String domain;
    private static int boundPort;

    private XmppServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) for the given domain; returns the bound port. */
    public static synchronized int start(int port, String xmppDomain) throws Exception {
        stop();
        MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
        storage.add(new MemoryOfflineStorageProvider());
        domain = xmppDomain;
        LocalEndpoint endpoint = new LocalEndpoint(port);
        server = new XMPPServer(xmppDomain);
        server.setStorageProviderRegistry(storage);
        server.addEndpoint(endpoint);
        // Vysper builds an SSLContext at start: with no key store stream it loads an empty one (never used).
        server.setTLSCertificateInfo((InputStream) null, "none");
        server.start();
        // one delivery thread, so that a user gets messages in the order sent (stored ones too); Vysper's relay uses a pool
        Object internal = field(StanzaRelayBroker.class, "internalRelay").get(server.getServerRuntimeContext().getStanzaRelay());
        Field executor = field(internal.getClass(), "executor");
        ((ExecutorService) executor.get(internal)).shutdown();
        executor.set(internal, Executors.newSingleThreadExecutor());
        return boundPort = endpoint.boundPort;
    }

    /** The port it listens on, 0 when it is not running (SchoolServer's login reply hands it out). */
    public static synchronized int port() {
        return server == null ? 0 : boundPort;
    }

    /** Adds (or re-passwords) an account user@domain. */
    public static synchronized void addUser(String user, String password) throws Exception {
        EntityImpl jid = new EntityImpl(user, domain, null);
        if (accounts.verifyAccountExists(jid)) {
            accounts.changePassword(jid, password);
        } else {
            accounts.addUser(jid, password);
        }
    }

    /** Pushes a chat message from user "from" to user "to"; kept and delivered at their next login if offline. */
    public static void sendMessage(String from, String to, String body) throws Exception {
        EntityImpl toJid = new EntityImpl(to, domain, null);
        // typed as a MessageStanza, so that the offline storage keeps it
        server.getServerRuntimeContext().getStanzaRelay().relay(toJid, new MessageStanza(
                StanzaBuilder.createMessageStanza(new EntityImpl(from, domain, null), toJid,
                        MessageStanzaType.CHAT, null, body).build()),
                IgnoreFailureStrategy.IGNORE_FAILURE_STRATEGY);
    }

    public static synchronized void stop() throws Exception {
        if (server != null) {
            ServerRuntimeContext context = server.getServerRuntimeContext();
            server.stop();
            server = null;
            // XMPPServer.stop() leaves the stanza processor's and the relays' worker threads running.
            shutdownExecutor(context.getStanzaProcessor());
            for (String name : new String[]{"internalRelay", "externalRelay"}) {
                shutdownExecutor(field(StanzaRelayBroker.class, name).get(context.getStanzaRelay()));
            }
        }
    }

    private static void shutdownExecutor(Object owner) throws Exception {
        ((ExecutorService) field(owner.getClass(), "executor").get(owner)).shutdownNow();
    }

    /** A private field of Vysper's, made readable. */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Like Vysper's TCPEndpoint, but bound to 127.0.0.1 and able to report a port chosen by the system. */
    private static final class LocalEndpoint implements Endpoint {
        private final int port;
        private int boundPort;
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;

        LocalEndpoint(int port) {
            this.port = port;
        }

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws IOException {
            acceptor = new NioSocketAcceptor();
            acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
                @Override
                public void sessionCreated(IoSession session) throws Exception {
                    super.sessionCreated(session);
                    // Vysper 0.7 offers SASL only once a stream is ENCRYPTED (after STARTTLS); the app
                    // connects with SecurityMode.disabled, so treat every plain stream as already encrypted.
                    ((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER))
                            .setState(SessionState.ENCRYPTED);
                }
            };
            handler.setServerRuntimeContext(context);
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress("127.0.0.1", port));
            boundPort = acceptor.getLocalAddress().getPort();
        }

        @Override
        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }

    /** Args: port [domain [user:password ...]]; the domain defaults to 127.0.0.1. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 5222,
                args.length > 1 ? args[1] : "127.0.0.1");
        for (int i = 2; i < args.length; i++) {
            String[] userPassword = args[i].split(":", 2);
            addUser(userPassword[0], userPassword[1]);
        }
        System.out.println("XMPP server on 127.0.0.1:" + port + " domain " + domain);
    }
}
