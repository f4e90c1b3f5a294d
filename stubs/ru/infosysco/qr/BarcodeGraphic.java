// Stand-in for ru.infosysco.qr, which no registry serves.
package ru.infosysco.qr;

public class BarcodeGraphic {
}
