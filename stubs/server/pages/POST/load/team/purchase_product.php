<table>
<tr><td>Товар</td><td>На складе</td><td>250</td><td>шт.</td></tr>
<tr><td>Закупка</td><td>Цена за единицу</td><td>12$</td><td></td></tr>
</table>