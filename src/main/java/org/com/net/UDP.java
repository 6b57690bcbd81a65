package org.com.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class UDP {

    /**
     * Sends the data of a packet to the packet's {@code InetAddress} on the packet's {@code port}
     * as UDP packets.
     * @param sendPacket The UDP packet to be sent
     */
    public static void UDPSendPacket(DatagramPacket sendPacket){
        UDPSend(payloadOf(sendPacket), sendPacket.getAddress(), sendPacket.getPort());
    }
        
    /**
     * Sends a serializable object through user datagram protocol as packets with
     * no acknowledgements
     * @param serializable The serializable object to be sent
     * @param addr The destination address.
     * @param port The destination port.
     */
    public static void UDPSend(Serializable serializable, InetAddress addr, int port){
        try(DatagramSocket serverSocket = new DatagramSocket()){
            try(ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                ObjectOutput output = new ObjectOutputStream(outputStream)){
                output.writeObject(serializable);                
                byte[] sendData = outputStream.toByteArray();
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, addr, port);
                serverSocket.send(sendPacket);
            }
        }catch (IOException ex) { Logger.getLogger(UDP.class.getName()).log(Level.SEVERE, null, ex); }
    }
    
    /**
     * Sends the data of a packet to a multicast network of clients as UDP packets.
     * @param sendPacket The UDP packet to be sent
     */
    public static void UDPMultiSendPacket(DatagramPacket sendPacket){
        UDPMultiSend(payloadOf(sendPacket), sendPacket.getAddress(), sendPacket.getPort());
    }
    
    /**
     * Sends a serializable object through user datagram protocol as packets with
     * no acknowledgements; is a multicast send.
     * @param serializable The serializable object to be sent
     * @param addr The mulitcast destination address.
     * @param port The destination port.
     */
    public static void UDPMultiSend(Serializable serializable, String addr, int port){
        UDPMultiSend(serializable, getInetAddressByString(addr), port);
    }
        
    /**
     * Sends a serializable object through user datagram protocol as packets with
     * no acknowledgements; is a multicast send.
     * @param serializable The serializable object to be sent
     * @param addr The mulitcast destination address.
     * @param port The destination port.
     */
    public static void UDPMultiSend(Serializable serializable, InetAddress addr, int port){
        try(MulticastSocket multiServerSocket = new MulticastSocket()){
            try(ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                ObjectOutput output = new ObjectOutputStream(outputStream)){
                output.writeObject(serializable);  //Writes the object to a byte array
                byte[] sendData = outputStream.toByteArray(); //Gets bytes from stream
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, addr, port);
                multiServerSocket.send(sendPacket);
            }
        }catch (IOException ex) { Logger.getLogger(UDP.class.getName()).log(Level.SEVERE, null, ex); }
    }
    
    /**
     * Waits for a UDP packet and tries to read in the serializable object it contains
     * @param port The port to listen on.
     * @return The object that was sent, or null on failure.
     */
    public static Serializable UDPReceive(int port){
        DatagramPacket receivePacket = UDPReceivePacket(port);
        if(receivePacket == null) return null;
        try(ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(receivePacket.getData()))){
            return (Serializable) in.readObject();
        } catch(IOException | ClassNotFoundException ex){ Logger.getLogger(UDP.class.getName()).log(Level.SEVERE, null, ex); }
        return null;
    }

    /**
     * Listens for a UDP packet and returns it when received
     * @param port The port to listen on.
     * @return The packet it received.
     */
    public static DatagramPacket UDPReceivePacket(int port){
        try(DatagramSocket clientSocket = new DatagramSocket(port)){
            byte[] receiveData = new byte[65535];
            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
            clientSocket.receive(receivePacket); //Listens for a packet until received
            return receivePacket;
        } catch (IOException ex) { Logger.getLogger(UDP.class.getName()).log(Level.SEVERE, null, ex); return null; }
    }
    
    /**
     * Receives a Serializable object through user datagram protocol as packets with
     * no acknowledgements
     * @param port The destination port.
     * @param addr The multicast destination.
     * @return Serializable object received over the network
     */
    public static Serializable UDPReceiveSerializableFromGroup(int port, String addr){
        return UDPReceiveSerializableFromGroup(port, getInetAddressByString(addr));
    }
    
    /**
     * Receives a Serializable object through user datagram protocol as packets with
     * no acknowledgements
     * @param port The destination port.
     * @param addr The multicast destination.
     * @return Serializable object received over the network
     */
    public static Serializable UDPReceiveSerializableFromGroup(int port, InetAddress addr){
        DatagramPacket receivePacket = UDPReceivePacketFromGroup(port, addr);
        if(receivePacket == null) return null;
        try(ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(receivePacket.getData()))){
            return (Serializable) in.readObject();
        } catch(IOException | ClassNotFoundException ex){ Logger.getLogger(UDP.class.getName()).log(Level.SEVERE, null, ex); }
        return null;
    }
    
    /**
     * Receives a packet through a multicast UDP group send and returns it.
     * Like most multicast sends there is no assurances that the delivery was successful.
     * @param port The port to listen on.
     * @param addr The multicast group address.
     * @return Returns the received packet.
     */
    public static DatagramPacket UDPReceivePacketFromGroup(int port, String addr){
        return UDPReceivePacketFromGroup(port, getInetAddressByString(addr));
    }
    
    /**
     * Receives a packet through a multicast UDP group send and returns it.
     * Like most multicast sends there is no assurances that the delivery was successful.
     * @param port The port to listen on.
     * @param addr The multicast group address.
     * @return Returns the received packet.
     */
    public static DatagramPacket UDPReceivePacketFromGroup(int port, InetAddress addr){
        try(MulticastSocket multiClientSocket = new MulticastSocket(port)){
            multiClientSocket.joinGroup(addr); //Joins the IP group
            byte[] receiveData = new byte[65535];
            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
            multiClientSocket.receive(receivePacket); //Listens for a packet until recieved
            multiClientSocket.leaveGroup(addr); //Leaves the IP group once the packet was received.
            return receivePacket;
        } catch (IOException ex) { Logger.getLogger(UDP.class.getName()).log(Level.SEVERE, null, ex); return null; }
    }
    
    /**
     * Used only internally in this class: the bytes a packet holds from its offset, for its length.
     */
    private static byte[] payloadOf(DatagramPacket packet){
        return Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
    }
    
    /**
     * Used only internally in this class to convert dotted IPv4 Strings into IP addresses.
     * @return the address, or null if it could not be created
     */
    private static InetAddress getInetAddressByString(String multicastAddr){
        int arrayIndex = 0;
        int[] addressOctets = new int[4];
        InetAddress addr = null;
        StringTokenizer iptokens = new StringTokenizer(multicastAddr, ".");
        while (iptokens.hasMoreElements()){
            addressOctets[arrayIndex] = Integer.parseInt(iptokens.nextToken());
            arrayIndex++;
        }
        try { addr = InetAddress.getByAddress( new byte[]{
                                                (byte)addressOctets[0],
                                                (byte)addressOctets[1],
                                                (byte)addressOctets[2],
                                                (byte)addressOctets[3]
                                               }
                                            );
        } catch (UnknownHostException ex) { Logger.getLogger(UDP.class.getName()).log(Level.SEVERE, null, ex); return null; }
        return addr;
    }
    
}
