// Stand-in for FML's SimpleNetworkWrapper: messages are encoded with toBytes into an outbox of the other side;
// delivering an outbox packet decodes a new message with fromBytes and hands it to the receiving side's handler.
package cpw.mods.fml.common.network.simpleimpl;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;

public class SimpleNetworkWrapper {
    /** What was sent and not yet delivered, in order, over every channel. */
    public static final List<Packet> OUTBOX = new ArrayList<Packet>();

    private final String name;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Side, Map<Integer, Registration>> handlers = new EnumMap<Side, Map<Integer, Registration>>(Side.class);

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        handlers.put(Side.CLIENT, new HashMap<Integer, Registration>());
        handlers.put(Side.SERVER, new HashMap<Integer, Registration>());
    }

    public String getName() {
        return name;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            registerMessage(handler.getDeclaredConstructor().newInstance(), type, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't build handler " + handler.getName(), e);
        }
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        Integer known = discriminators.get(type);
        // Here a message class may be bound to only one discriminator, while FML's codec just
        // keeps the latest mapping.
        if (known != null && known != discriminator) {
            throw new IllegalArgumentException(type.getName() + " has discriminator " + known);
        }
        // Discriminators are kept as full ints here. FML casts them to a byte, so 1 and 257 would
        // clash there but not here.
        discriminators.put(type, discriminator);
        handlers.get(side).put(discriminator, new Registration(type, handler));
    }

    public void sendToServer(IMessage message) {
        post(message, Side.SERVER, null);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        post(message, Side.CLIENT, player);
    }

    public void sendToAll(IMessage message) {
        // One packet with no player stands for every client here, where FML writes a separate copy
        // to each connected player.
        post(message, Side.CLIENT, null);
    }

    private void post(IMessage message, Side target, EntityPlayerMP player) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        synchronized (OUTBOX) {
            OUTBOX.add(new Packet(this, target, player, discriminator, data));
        }
    }

    /** Decodes a new message of the packet's registered type through its fromBytes. */
    public IMessage decode(Packet packet) {
        Registration registration = handlers.get(packet.target).get(packet.discriminator);
        if (registration == null) {
            throw new IllegalStateException("No " + packet.target + " handler for discriminator " + packet.discriminator + " on " + name);
        }
        try {
            IMessage message = registration.type.getDeclaredConstructor().newInstance();
            message.fromBytes(Unpooled.wrappedBuffer(packet.data));
            return message;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't build message " + registration.type.getName(), e);
        }
    }

    /** Hands the packet to the handler of its side; a reply goes back to the sender's side through the outbox. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IMessage deliver(Packet packet, EntityPlayerMP sender) {
        IMessage message = decode(packet);
        IMessageHandler handler = handlers.get(packet.target).get(packet.discriminator).handler;
        EntityPlayerMP player = packet.target == Side.SERVER ? sender : packet.player;
        // The handler runs at once on the thread that calls deliver. In FML it runs on the network
        // thread as the packet arrives.
        IMessage reply = handler.onMessage(message, new MessageContext(packet.target, player));
        if (reply != null) {
            post(reply, packet.target == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
        }
        return message;
    }

    /** Takes every outbox packet bound for the side. */
    public static List<Packet> drain(Side target) {
        List<Packet> taken = new ArrayList<Packet>();
        synchronized (OUTBOX) {
            for (Packet packet : new ArrayList<Packet>(OUTBOX)) {
                if (packet.target == target) {
                    taken.add(packet);
                    OUTBOX.remove(packet);
                }
            }
        }
        return taken;
    }

    public static final class Packet {
        public final SimpleNetworkWrapper channel;
        public final Side target;
        public final EntityPlayerMP player;
        public final int discriminator;
        public final byte[] data;

        Packet(SimpleNetworkWrapper channel, Side target, EntityPlayerMP player, int discriminator, byte[] data) {
            this.channel = channel;
            this.target = target;
            this.player = player;
            this.discriminator = discriminator;
            this.data = data;
        }

        public IMessage decode() {
            return channel.decode(this);
        }
    }

    private static final class Registration {
        final Class<? extends IMessage> type;
        final IMessageHandler<?, ?> handler;

        Registration(Class<? extends IMessage> type, IMessageHandler<?, ?> handler) {
            this.type = type;
            this.handler = handler;
        }
    }
}
