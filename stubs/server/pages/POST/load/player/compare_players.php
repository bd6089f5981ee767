<html><head><meta charset="utf-8"></head><body><h2>Сравнение игроков</h2>
<table>
<tr><th>Параметр</th><th>1</th><th>2</th></tr>
<tr><td>Игрок</td><td><a href="/player/id-6503/">Роман Егоров</a></td><td><a href="/player/id-6501/">Игорь Белов</a></td></tr>
<tr><td>Позиция</td><td>CD</td><td>CM</td></tr>
<tr><td>Возраст</td><td>22</td><td>24</td></tr>
<tr><td>Талант</td><td>5</td><td>4</td></tr>
<tr><td>РУ</td><td>55,0</td><td>61,5</td></tr>
<tr><td>Контракт</td><td>2 ИД</td><td>3 ИД</td></tr>
<tr><td>Цена</td><td>-</td><td>300 000 $</td></tr>
</table>
<table>
<tr><th>Навык</th><th>1</th><th>2</th></tr>
<tr><td>Навесы</td><td>15</td><td>30</td></tr>
<tr><td>Удар</td><td>20</td><td>35</td></tr>
<tr><td>Пас</td><td>30</td><td>45</td></tr>
<tr><td>Дриблинг</td><td>20</td><td>40</td></tr>
<tr><td>Отбор</td><td>45</td><td>30</td></tr>
<tr><td>Скорость</td><td>36</td><td>38</td></tr>
</table></body></html>